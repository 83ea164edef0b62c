package com.jallatec.duoduo.event;

/**
 * Posted after a payment or an order action went through, so the screens showing it refresh.
 */
public class SuccessEvent {
}

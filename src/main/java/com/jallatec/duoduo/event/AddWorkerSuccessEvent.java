package com.jallatec.duoduo.event;

/**
 * Posted after a worker was added or edited, so the worker list reloads.
 */
public class AddWorkerSuccessEvent {
}

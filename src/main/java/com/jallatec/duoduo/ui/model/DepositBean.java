package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * Deposit due for an order. is_vip 1 shows vip_notice; the amounts are shown as text.
 */
public class DepositBean implements Serializable {
    private int is_vip;
    private String vip_notice;
    private String payment;
    private String day;
    private String total;

    public int getIs_vip() {
        return is_vip;
    }

    public String getVip_notice() {
        return vip_notice;
    }

    public String getPayment() {
        return payment;
    }

    public String getDay() {
        return day;
    }

    public String getTotal() {
        return total;
    }
}

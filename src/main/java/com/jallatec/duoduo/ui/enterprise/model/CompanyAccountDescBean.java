package com.jallatec.duoduo.ui.enterprise.model;

import java.io.Serializable;

/**
 * One account log entry. type 132 is a daily wage payout, 131 a deposit refund, anything else a
 * deposit payment; add_time is Unix seconds as a string; money is shown as text.
 */
public class CompanyAccountDescBean implements Serializable {
    private int type;
    private String title;
    private String order_sn;
    private String add_time;
    private String money;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getMoney() {
        return money;
    }
}

/*
 * Serializable holder for a company payment result with six private fields, each read and written
 * through its own getter and setter pair.
 */
package com.jallatec.duoduo.ui.enterprise.model;

import java.io.Serializable;

public class CompanyPayResultBean implements Serializable {

    private int is_vip;

    private String vip_notice;

    private String order_sn;

    /**
     * Boxed Double, so payment stays null when never set, unlike is_vip, which defaults to 0.
     */
    private Double payment;

    /**
     * day and total are held as strings, so no number parsing or checks happen here.
     */
    private String day;

    private String total;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_notice() {
        return vip_notice;
    }

    public void setVip_notice(String vip_notice) {
        this.vip_notice = vip_notice;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public Double getPayment() {
        return payment;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * Account figures (worker, captain and company wallets) and company profile fields; the company
 * list on the home page uses the profile fields only. is_vip 1 shows the VIP badge.
 */
public class WalletAccountBean implements Serializable {
    private TitleValueBean total;
    private TitleValueBean unsettled;
    private TitleValueBean wait;
    private TitleValueBean payment;
    private String logo;
    private String company_name;
    private int is_vip;
    private String contact;
    private String mobile;

    public TitleValueBean getTotal() {
        return total;
    }

    public TitleValueBean getUnsettled() {
        return unsettled;
    }

    public TitleValueBean getWait() {
        return wait;
    }

    public TitleValueBean getPayment() {
        return payment;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }
}

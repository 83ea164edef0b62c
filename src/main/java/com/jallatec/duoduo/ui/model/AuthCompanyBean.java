package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * Company authentication record. A null add_time means no record exists yet; status is "1"
 * pending, "2" approved, "3" rejected. Serializable, as it travels in the "auth_company" extra.
 */
public class AuthCompanyBean implements Serializable {
    private String add_time;
    private String status;
    private String idcard_head;
    private String idcard_emblem;
    private String license;
    private String real_name;
    private String mobile;
    private String company_name;
    private String location_text;

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }

    public String getIdcard_head() {
        return idcard_head;
    }

    public String getIdcard_emblem() {
        return idcard_emblem;
    }

    public String getLicense() {
        return license;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getLocation_text() {
        return location_text;
    }
}

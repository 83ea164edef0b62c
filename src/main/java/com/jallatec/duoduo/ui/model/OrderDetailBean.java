/*
 * Holds one order's detail as fields that only getters expose: its identity and status, the nested
 * work types and assigned workers, the schedule, place, contact, requirements and amounts.
 * TypeListBean and EmployeeBean are both Serializable, so the whole bean can go into an Intent
 * extra or a Bundle.
 */
package com.jallatec.duoduo.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail for the company, captain and worker screens. status must be present (it is used
 * in a switch); times are Unix seconds as strings; the amounts are shown as text.
 */
public class OrderDetailBean implements Serializable {
    private String order_sn;
    /**
     * A switch on a null String throws NullPointerException, which is why the status has to be
     * present.
     */
    private String status;
    private String title;
    private String distance;
    private List<TypeListBean> type_list;
    /**
     * This stays null, not an empty list, when the payload has no employee list.
     */
    private List<EmployeeBean> employee;
    private String start_time;
    private String end_time;
    private String location_text;
    private String contacts;
    private String mobile;
    private String requirement;
    private String total;
    private String payment;
    private String unpaid;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDistance() {
        return distance;
    }

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public List<EmployeeBean> getEmployee() {
        return employee;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLocation_text() {
        return location_text;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getTotal() {
        return total;
    }

    public String getPayment() {
        return payment;
    }

    public String getUnpaid() {
        return unpaid;
    }
}

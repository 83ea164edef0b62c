package com.jallatec.duoduo.ui.enterprise.model;

import com.jallatec.duoduo.ui.model.TitleValueBean;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Attendance month of an order: the money figures and, in day, the marked days per month
 * (key: month, e.g. "05"; value: days, e.g. ["01","02"]).
 */
public class CompanyAttendanceDayBean implements Serializable {
    private TitleValueBean wait;
    private TitleValueBean payment;
    private TitleValueBean today_payment;
    private HashMap<String, String[]> day;

    public TitleValueBean getWait() {
        return wait;
    }

    public TitleValueBean getPayment() {
        return payment;
    }

    public TitleValueBean getToday_payment() {
        return today_payment;
    }

    public HashMap<String, String[]> getDay() {
        return day;
    }
}

package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * One insurance record of the worker (APIs.WORKER_INSURANCE): what was insured and the insured
 * period, times as Unix seconds in strings.
 */
public class InsuranceBean implements Serializable {
    private String title;
    private String start_time;
    private String end_time;

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}

package com.jallatec.duoduo.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * An order row in the worker and captain lists. employee_id is a string, as it goes on as the
 * "order_id" string extra of AttendanceCardActivity. status must be present (switch).
 */
public class WorkerCaptainTaskBean implements Serializable {
    private String order_sn;
    private String employee_id;
    private String status;
    private String title;
    private String distance;
    private List<TypeListBean> type_list;
    private String start_time;
    private String end_time;
    private String location_text;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getEmployee_id() {
        return employee_id;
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

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLocation_text() {
        return location_text;
    }
}

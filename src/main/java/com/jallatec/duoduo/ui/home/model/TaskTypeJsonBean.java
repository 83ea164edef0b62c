package com.jallatec.duoduo.ui.home.model;

/**
 * One entry of the "profession" JSON array of a task release, written by fastjson through the
 * getters: {"day_number":..,"number":..,"type_id":..}.
 */
public class TaskTypeJsonBean {
    private String type_id;
    private String number;
    private String day_number;

    public TaskTypeJsonBean(String type_id, String number, String day_number) {
        this.type_id = type_id;
        this.number = number;
        this.day_number = day_number;
    }

    public String getType_id() {
        return type_id;
    }

    public String getNumber() {
        return number;
    }

    public String getDay_number() {
        return day_number;
    }
}

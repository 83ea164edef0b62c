/*
 * Carries one worker's profile, location, level and attendance totals. No constructor or setter
 * assigns these fields, so they are filled reflectively, for example by a JSON parser. Because the
 * class is Serializable, the whole object can go into an Intent extra.
 */
package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * A worker as the captain and order screens list it. Serializable, as AddWorkerActivity gets it
 * in the "data" extra. gender 0 is male; work_status 0/1 is off/on duty.
 */
public class EmployeeBean implements Serializable {
    private String employee_id;
    private String nickname;
    private String mobile;
    private int gender;
    private String type_id;
    private String type_name;
    private String idcard_no;
    /**
     * The coordinates are strings and must be parsed before any distance or map use.
     * Double.parseDouble throws NumberFormatException on an empty or null-text value.
     */
    private String longitude;
    private String latitude;
    private String location_text;
    private String logo;
    private int level;
    private int type_level;
    /**
     * The totals go to text as they arrive. The int fields default to 0 when absent, so gender
     * then reads as male and work_status as off duty.
     */
    private String total_day;
    private String total_leave;
    private int work_status;

    public String getEmployee_id() {
        return employee_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getIdcard_no() {
        return idcard_no;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation_text() {
        return location_text;
    }

    public String getLogo() {
        return logo;
    }

    public int getLevel() {
        return level;
    }

    public int getType_level() {
        return type_level;
    }

    public String getTotal_day() {
        return total_day;
    }

    public String getTotal_leave() {
        return total_leave;
    }

    public int getWork_status() {
        return work_status;
    }
}

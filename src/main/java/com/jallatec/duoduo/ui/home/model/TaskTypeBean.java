/*
 * Stores one worker-table row as plain strings. Setters let edits from the row's inputs be written
 * back. delete has only a getter, so it stays as the constructor set it.
 */
package com.jallatec.duoduo.ui.home.model;

/**
 * One editable row of the release form's worker table (row 0 is the header). All values are
 * strings, as they go into TextViews and EditTexts.
 */
public class TaskTypeBean {
    private String type;
    private String type_id;
    private String num;
    private String day_num;
    private String delete;

    /**
     * This constructor leaves type_id null; use the five-argument one when the row must carry an
     * id.
     */
    public TaskTypeBean(String type, String num, String day_num, String delete) {
        this.type = type;
        this.num = num;
        this.day_num = day_num;
        this.delete = delete;
    }

    public TaskTypeBean(String type, String type_id, String num, String day_num, String delete) {
        this.type = type;
        this.type_id = type_id;
        this.num = num;
        this.day_num = day_num;
        this.delete = delete;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getNum() {
        return num;
    }

    /**
     * num and day_num are stored exactly as typed, with no check that they are numeric.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getDay_num() {
        return day_num;
    }

    public void setDay_num(String day_num) {
        this.day_num = day_num;
    }

    public String getDelete() {
        return delete;
    }
}

package com.jallatec.duoduo.ui.model;

/**
 * A status tab: flag is the value sent to the server, title the tab text.
 */
public class TaskStatusBean {
    private String flag;
    private String title;

    public TaskStatusBean(String flag, String title) {
        this.flag = flag;
        this.title = title;
    }

    public String getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }
}

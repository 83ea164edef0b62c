package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * One message to the user (MessageActivity): title, text and the time it was sent (Unix seconds
 * in a string).
 */
public class MessageBean implements Serializable {
    private String title;
    private String content;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}

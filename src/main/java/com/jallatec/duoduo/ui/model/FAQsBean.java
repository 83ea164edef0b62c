package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * One question and its answer. open is local list state (whether the answer is expanded).
 */
public class FAQsBean implements Serializable {
    private String title;
    private String content;
    private boolean open;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

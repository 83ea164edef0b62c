package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * One figure with its caption. Both are strings, because they go to TextView.setText and an int
 * there would be taken as a resource id.
 */
public class TitleValueBean implements Serializable {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}

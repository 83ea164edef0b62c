package com.jallatec.duoduo.ui.home.model;

import java.io.Serializable;

/**
 * A task category; data ends with "=<cate_id>", e.g. "cate_id=12".
 */
public class TaskType2Bean implements Serializable {
    private String cate_name;
    private String data;

    public String getCate_name() {
        return cate_name;
    }

    public String getData() {
        return data;
    }
}

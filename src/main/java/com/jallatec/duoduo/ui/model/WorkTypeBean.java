package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * A work type. The picker lists desc; the choice is shown as type_name and sent as type_id.
 */
public class WorkTypeBean implements Serializable {
    private String type_id;
    private String type_name;
    private String desc;

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getDesc() {
        return desc;
    }
}

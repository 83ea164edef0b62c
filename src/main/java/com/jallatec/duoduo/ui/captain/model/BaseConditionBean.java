/*
 * Carries a view type for a multi-item list adapter, which reads it through getItemType.
 */
package com.jallatec.duoduo.ui.captain.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseConditionBean implements MultiItemEntity {
    public static final int TYPE_LIST = 0;
    public static final int TYPE_LIST_UNLIMITED = 1;
    /**
     * Stays TYPE_LIST (0) until setType changes it.
     */
    private int type = TYPE_LIST;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

package com.jallatec.duoduo.event;

import java.util.HashMap;

/**
 * The filter chosen on the sort screen: request key to chosen value, and the list it is for.
 */
public class SortConditionCheckEvent {
    private HashMap<String, String> param;
    private String type;

    public SortConditionCheckEvent(HashMap<String, String> param, String type) {
        this.param = param;
        this.type = type;
    }

    public HashMap<String, String> getParam() {
        return param;
    }
}

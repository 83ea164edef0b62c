package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * Captain agreement state: status 1 means signed.
 */
public class CaptainSignBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}

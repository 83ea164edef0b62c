/*
 * Carries four read-only strings, a heading plus the name, bank and account text, which no
 * constructor or setter assigns.
 */
package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * Company bank account for a public transfer.
 */
public class ToPublicBean implements Serializable {
    private String title;
    private String name;
    private String bank;
    private String account;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getAccount() {
        return account;
    }
}

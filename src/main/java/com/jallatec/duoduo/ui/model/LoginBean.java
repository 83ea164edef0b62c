package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * Session after sign-in. user_id is a string because it is stored and read back with
 * SPUtils getString; auth is "0"/"2" (worker real-name state); company 2 marks a company account.
 */
public class LoginBean implements Serializable {
    private String token;
    private String user_id;
    private String auth;
    private int company;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAuth() {
        return auth;
    }

    public int getCompany() {
        return company;
    }
}

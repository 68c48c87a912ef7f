package com.melrozo.muz.bean;

import java.io.Serializable;

/**
 * The signed-in user as the login answer gives it. Stored under "user" with
 * SharedPrefrenceUtils.putObject, so it must stay Serializable.
 */
public class UserDataBean implements Serializable {
    private String id;
    private String token;
    private String phone;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}

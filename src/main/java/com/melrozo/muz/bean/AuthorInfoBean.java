/*
 * Holds three strings with getters only; with no setters or constructor, the fields can be filled
 * only through reflection, as JSON parsers do.
 */
package com.melrozo.muz.bean;

/**
 * The about-us details.
 */
public class AuthorInfoBean {
    private String app_name;
    private String app_email;
    private String app_contact;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_email() {
        return app_email;
    }

    public String getApp_contact() {
        return app_contact;
    }
}

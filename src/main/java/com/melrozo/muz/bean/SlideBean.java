package com.melrozo.muz.bean;

/**
 * One banner image of the home page.
 */
public class SlideBean {
    private String url;

    public String getUrl() {
        return url;
    }
}

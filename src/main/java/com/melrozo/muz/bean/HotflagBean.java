package com.melrozo.muz.bean;

import java.io.Serializable;

/**
 * A tag. Travels as the Serializable "bean" extra.
 */
public class HotflagBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}

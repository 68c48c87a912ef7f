package com.melrozo.muz.bean;

import java.io.Serializable;

/**
 * A song category (or a tag standing for one). Travels as the Serializable "bean" extra.
 */
public class ClassIfyBean implements Serializable {
    private int cid;
    private String category_name;
    private String title;
    private String img;
    private int is_tuijian;
    private String singer;

    public int getCid() {
        return cid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getIs_tuijian() {
        return is_tuijian;
    }

    public String getSinger() {
        return singer;
    }
}

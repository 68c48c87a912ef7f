/*
 * Pairs a ClassIfyBean category with a page of music tracks, held in a SupperListsBean whose
 * paging fields are strings.
 */
package com.melrozo.muz.bean;

public class MusicListBean {
    ClassIfyBean category;
    SupperListsBean<MusicBean> data;

    public ClassIfyBean getCategory() {
        return category;
    }

    public void setCategory(ClassIfyBean category) {
        this.category = category;
    }

    public SupperListsBean<MusicBean> getData() {
        return data;
    }

    public void setData(SupperListsBean<MusicBean> data) {
        this.data = data;
    }
}

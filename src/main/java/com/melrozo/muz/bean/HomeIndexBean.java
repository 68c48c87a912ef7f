/*
 * Holds the sections of a home index response as lists, one per field, with plain getters and
 * setters and no logic of its own.
 */
package com.melrozo.muz.bean;

import java.util.List;

public class HomeIndexBean {
    List<SlideBean> slide;
    List<ClassIfyBean> classify;
    List<MusicBean> tuijian;
    /**
     * The list is typed with a wildcard, so elements come out only as Object and nothing but null
     * can be added without a cast.
     */
    List<?> like;
    List<MusicBean> history;
    List<HotflagBean> rebo;

    public List<SlideBean> getSlide() {
        return slide;
    }

    public void setSlide(List<SlideBean> slide) {
        this.slide = slide;
    }

    public List<ClassIfyBean> getClassify() {
        return classify;
    }

    public void setClassify(List<ClassIfyBean> classify) {
        this.classify = classify;
    }

    public List<MusicBean> getTuijian() {
        return tuijian;
    }

    public void setTuijian(List<MusicBean> tuijian) {
        this.tuijian = tuijian;
    }

    public List<?> getLike() {
        return like;
    }

    public void setLike(List<?> like) {
        this.like = like;
    }

    public List<MusicBean> getHistory() {
        return history;
    }

    public void setHistory(List<MusicBean> history) {
        this.history = history;
    }

    public List<HotflagBean> getRebo() {
        return rebo;
    }

    public void setRebo(List<HotflagBean> rebo) {
        this.rebo = rebo;
    }
}

package com.melrozo.muz.bean;

/**
 * A membership price plan. price and day are whole-number strings; select is the list's own
 * selection mark and is not part of the answer.
 */
public class VipPriceBean {
    private String id;
    private String name;
    private String price;
    private String day;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDay() {
        return day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

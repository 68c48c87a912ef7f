/*
 * A page of items of type D, with its paging values kept as strings.
 */
package com.melrozo.muz.bean;

import java.util.List;

public class SupperListsBean<D> {
    public String current_page;
    public String per_page;
    public String total;
    public String last_page;
    public List<D> data;
}

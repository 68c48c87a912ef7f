/*
 * A page of items of type D, with its paging counters held as ints.
 */
package com.melrozo.muz.bean;

import java.util.List;

public class SupperListBean<D> {
    public int current_page;
    public int per_page;
    public int total;
    public int last_page;
    public List<D> data;
}

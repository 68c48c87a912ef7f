/*
 * Bundles a url, a number, a typed body and a presenter reference.
 */
package com.melrozo.muz.frame.bean;

import com.melrozo.muz.frame.base.BasePresenter;

public class NetBean<B> {
    public String url;
    public int num;
    public B body;
    //网络请求对象
    public BasePresenter basePresenter;
}

/*
 * Keeps one process-wide stack of pending request records, each holding a number, URL, body and
 * presenter. Callers add a record for each request and remove it by URL, which also detaches that
 * record's presenter.
 */
package com.melrozo.muz.frame.utils;

import com.melrozo.muz.frame.base.BasePresenter;
import com.melrozo.muz.frame.bean.NetBean;

import java.util.Stack;

/**
 * 管理用户请求
 */

public class NetWorkManage {

    private static NetWorkManage netWorkManage;
    /**
     * This is created by the private constructor, so getNetList returns null until getInstance has
     * run once.
     */
    private static Stack<NetBean> netList;

    public static Stack<NetBean> getNetList() {
        return netList;
    }

    private NetWorkManage() {
        netList = new Stack<>();
    }

    public static NetWorkManage getInstance() {
        if (null == netWorkManage) {
            // The check is repeated under the class lock so that threads racing past the first
            // check create only one instance.
            synchronized (NetWorkManage.class) {
                if (null == netWorkManage) {
                    netWorkManage = new NetWorkManage();
                }
            }
        }
        return netWorkManage;
    }

    /**
     * 加入这个队列
     */
    public <B> void add(int num, String url, B body, BasePresenter basePresenter) {

        NetBean netBean = new NetBean<>();
        netBean.body = body;
        netBean.num = num;
        netBean.url = url;
        netBean.basePresenter = basePresenter;
        netList.add(netBean);
    }

    public void removeNetwork(String url) {
        NetBean result = null;
        // The loop does not stop at a match, so with duplicate URLs the most recently added record
        // is the one removed, one per call.
        for (NetBean quest : netList) {
            if (quest.url.equals(url)) {
                result = quest;
            }
        }
        if (null != result) {
            result.basePresenter.dettach();
            netList.remove(result);
        }
    }

}

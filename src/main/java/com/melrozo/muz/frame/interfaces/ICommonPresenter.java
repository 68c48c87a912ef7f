/*
 * Entry points a view calls to start any request. The four overloads combine an optional window
 * flag and an optional Message with the request kind, api tag and free-form params.
 */
package com.melrozo.muz.frame.interfaces;

import android.os.Message;

import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;

public interface ICommonPresenter<T> {
    /**
     *实现所有网络数据的请求处理
     * param指参数部分，支持任意参数
     * 参数为：
     * T... param
     */

    void universalNode(RequestConfig requestConfig, ApiConfig apiConfig, T... param);

    void universalNode(RequestConfig requestConfig, ApiConfig apiConfig, Message message, T... param);

    void universalNode(boolean window, RequestConfig requestConfig, ApiConfig apiConfig, T... param);

    void universalNode(boolean window, RequestConfig requestConfig, ApiConfig apiConfig, Message message,
                       T... param);

}

/*
 * Callbacks for a finished request, carrying the request kind, api tag and Message, plus either
 * the result object or an error string.
 */
package com.melrozo.muz.frame.interfaces;

import android.os.Message;

import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;

public interface ICommonView {
    /**
     *请求成功，开始处理返回数据，可转数Bean，也可转数组Map
     * Object o
     */
    void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object o, Message message);
    /**
     *请求失败
     */
    void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message message);
}

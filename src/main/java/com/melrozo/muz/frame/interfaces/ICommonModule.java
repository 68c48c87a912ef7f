/*
 * Contract between the presenter and the request layer, with one method per RequestConfig kind.
 * Each takes the callback to report to, the tags to pass along, an optional Message and a
 * free-form param array whose layout the implementation decides.
 */
package com.melrozo.muz.frame.interfaces;

import android.os.Message;

import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;

public interface ICommonModule<T> {
    /**
     * 网络接口对象，在传参中进行区分
     * 参数为：
     * T... param
     */
    void post_data(ICommonView callBack, RequestConfig requestConfig,
                   ApiConfig apiConfig, Message message, T... param);
    void get_data(ICommonView callBack, RequestConfig requestConfig,
                  ApiConfig apiConfig,  Message message, T... param);
    void file_data(ICommonView callBack, RequestConfig requestConfig,
                   ApiConfig apiConfig, Message message,  T... param);
    void json_commit(ICommonView callBack, String json_string,RequestConfig requestConfig,
                     ApiConfig apiConfig, Message message, T... param);

}

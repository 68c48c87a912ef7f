/*
 * Runs a request observable and reports its result to an ICommonView, optionally turning the
 * payload into a typed object with Gson first.
 */
package com.melrozo.muz.frame.base;

import android.os.Message;

import com.google.gson.Gson;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.interfaces.ICommonView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class HttpUtils {

    /**
     * Http请求接口通用
     *
     * @param observable    接口
     * @param presenter     响应事件所在
     * @param requestConfig 请求码
     * @param apiConfig     接口配置
     * @param msg           Handler消息
     * @param claz          响应实体类
     * @param <T>           接口返回类型
     * @param <C>           响应类型
     */
    public static <T, C> void getRespone(Observable<T> observable, ICommonView presenter,
                                         RequestConfig requestConfig, ApiConfig apiConfig, Message msg, Object... claz) {
        // Subscribes on the io scheduler and observes on the Android main thread, so the
        // receiver's onSuccess and onError run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onBaseNext(Object data) {
                        // The payload is turned into a string with String.valueOf and parsed by
                        // Gson. A Class in claz[0] is tested first because a Class is also a Type;
                        // any other Type, such as a parameterized list type, takes the second
                        // branch; null or any other object passes data through unchanged. For
                        // example, claz[0] = null fails both tests and sends the raw data.
                        if (claz[0] != null && claz[0] instanceof Class<?>) {
                            Class clazz = (Class<?>) claz[0];
                            Object baseResponce = new Gson().fromJson(String.valueOf(data), clazz);
                            presenter.onSuccess(requestConfig, apiConfig, baseResponce, msg);
                        } else if (claz[0] instanceof Type) {
                            Type type = (Type) claz[0];
                            Object baseResponce = new Gson().fromJson(String.valueOf(data), type);
                            presenter.onSuccess(requestConfig, apiConfig, baseResponce, msg);
                        } else {
                            presenter.onSuccess(requestConfig, apiConfig, data, msg);
                        }
                    }

                    @Override
                    public void onBaseError(Throwable e) {
                        // Only the exception message is forwarded, and it is null for exceptions
                        // created without one.
                        presenter.onError(requestConfig, apiConfig, e.getMessage(), msg);
                    }
                });
    }
}

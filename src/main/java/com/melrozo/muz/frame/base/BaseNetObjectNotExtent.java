/*
 * Works like BaseNetObject, but the container is any ICommonView, so no BaseNetActivity or
 * BaseNetFragment is required; it attaches itself to its own presenter and relays each result to
 * that view. No network error text is loaded here, so netWorkError stays null unless a subclass
 * sets it.
 */
package com.melrozo.muz.frame.base;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.interfaces.ICommonModule;
import com.melrozo.muz.frame.interfaces.ICommonView;

public abstract class BaseNetObjectNotExtent<P extends BasePresenter, M extends ICommonModule> implements ICommonView {
    /**
     * 网络请求对象
     */
    public P presenter;
    public M module;
    //网络链接超时
    public String netWorkError;
    public Gson gson = new Gson();

    /**
     * 容器对象引用
     */
     ICommonView commonView;


    /**
     * 根据ICommonView形式实例化
     *
     * @param commonView 容器对象
     */
    public BaseNetObjectNotExtent(ICommonView commonView) {
        this.commonView = commonView;
        // As in BaseNetObject, the factories run from the constructor before subclass fields are
        // initialized.
        init();
    }


    /**
     * 初始化网络请求对象
     */
    private void init() {
        presenter = createPersenter();
        module = createModule();
        presenter.attach(this, module);
    }

    /**
     * 抽象网络请求对象创建
     *
     * @return
     */
    public abstract P createPersenter();

    /**
     * 抽象方法，实例化module层代码
     *
     * @return
     */
    public abstract M createModule();


    /**
     * 网络请求成功
     *
     * @param requestConfig
     * @param apiConfig     接口配置
     * @param obj
     * @param msg
     */
    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object obj, Message msg) {

        if (commonView != null) {
            commonView.onSuccess(requestConfig,apiConfig, obj, msg);
        }
    }

    /**
     * 网络请求出错
     *
     * @param requestConfig
     * @param apiConfig     接口配置
     * @param string
     * @param msg
     */
    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String string, Message msg) {

        if (commonView != null) {
            commonView.onError(requestConfig,apiConfig, string, msg);
        }
    }


    public void toast(int time, final String content, Context context) {
        // Public, so callers supply the context and duration themselves.
        Toast.makeText(context, content, time).show();
    }
}

/*
 * Non-UI helper that owns its own presenter and module but forwards request results to the
 * activity or fragment it was built with. It registers itself, not the container, as the
 * presenter's view, so each onSuccess or onError passes through here first. The constructor used
 * sets one container field and leaves the other null, and every method checks the activity before
 * the fragment.
 */
package com.melrozo.muz.frame.base;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melrozo.muz.R;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.interfaces.ICommonModule;
import com.melrozo.muz.frame.interfaces.ICommonView;

public abstract class BaseNetObject<P extends BasePresenter, M extends ICommonModule> implements ICommonView {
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
    protected BaseNetActivity activity;
    /**
     * When both activity and fragment are null, results and toasts are dropped.
     */
    protected BaseNetFragment fragment;


    /**
     * 根据Activity形式实例化
     *
     * @param activity 容器对象
     */
    public BaseNetObject(BaseNetActivity activity) {
        this.activity = activity;
        // init calls the abstract factories from the constructor, before any subclass field
        // initializers have run, so createPersenter and createModule must not rely on subclass
        // fields.
        init();
    }

    /**
     * 根据Fragment形式实例化
     *
     * @param fragment 容器对象
     */
    public BaseNetObject(BaseNetFragment fragment) {
        this.fragment = fragment;
        init();
    }

    /**
     * 初始化网络请求对象
     */
    private void init() {
        presenter = createPersenter();
        module = createModule();
        presenter.attach(this, module);
        if (activity != null) {
            netWorkError = activity.getResources().getString(R.string.networkerror);
        } else if (fragment != null && fragment.getContext() != null) {
            netWorkError = fragment.getContext().getString(R.string.networkerror);
        }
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

        // With neither container set, the result is dropped.
        if (activity != null) {
            activity.onSuccess(requestConfig, apiConfig, obj, msg);
        } else if (fragment != null) {
            fragment.onSuccess(requestConfig, apiConfig, obj, msg);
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

        if (activity != null) {
            activity.onError(requestConfig, apiConfig, string, msg);
        } else if (fragment != null) {
            fragment.onError(requestConfig, apiConfig, string, msg);
        }
    }

    /**
     * 弹出短时间消息提示
     *
     * @param content
     */
    public void showToast(String content) {
        if (activity != null) {
            toast(Toast.LENGTH_SHORT, content, activity);
        } else if (fragment != null) {
            toast(Toast.LENGTH_SHORT, content, fragment.getContext());
        }
    }

    /**
     * 弹出长时间消息提示
     *
     * @param content
     */
    public void showLongToast(String content) {
        if (activity != null) {
            toast(Toast.LENGTH_LONG, content, activity);
        } else if (fragment != null) {
            toast(Toast.LENGTH_LONG, content, fragment.getContext());
        }
    }

    private void toast(int time, final String content, Context context) {
        // Shows the toast directly on the calling thread, unlike BaseFragment.showToast, which
        // posts to the UI thread.
        Toast.makeText(context, content, time).show();
    }
}

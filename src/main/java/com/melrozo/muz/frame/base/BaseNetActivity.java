/*
 * Activity base that wires a presenter to a module and to itself as the ICommonView receiving
 * request results, then runs setup hooks.
 */
package com.melrozo.muz.frame.base;

import android.os.Bundle;

import com.google.gson.Gson;
import com.melrozo.muz.R;
import com.melrozo.muz.frame.interfaces.ICommonModule;
import com.melrozo.muz.frame.interfaces.ICommonView;

public abstract class BaseNetActivity<P extends BasePresenter, M extends ICommonModule> extends BaseActivity implements ICommonView {

    public P presenter;
    public M module;
    //网络链接超时
    public String netWorkError;
    public Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: activityCreate runs before the presenter exists, initView and initData
        // run with presenter and module attached, and netWorkError stays null during both because
        // the networkerror string is read last.
        activityCreate(savedInstanceState);
        presenter = createPersenter();
        module = createModule();
        presenter.attach(this, module);
        initView();
        initData();
        netWorkError = getResources().getString(R.string.networkerror);
    }

    public abstract P createPersenter();

    public abstract M createModule();

    @Override
    public abstract int createLayout();

    public abstract void initView();


    public void activityCreate(Bundle savedInstanceState) {

    }

    public void initData() {

    }
}

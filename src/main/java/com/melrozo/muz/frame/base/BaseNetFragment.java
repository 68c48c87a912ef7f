/*
 * Fragment base that, after the inherited inflation and binding, attaches a presenter and module
 * with itself as the receiver of request results.
 */
package com.melrozo.muz.frame.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.melrozo.muz.R;
import com.melrozo.muz.frame.interfaces.ICommonModule;
import com.melrozo.muz.frame.interfaces.ICommonView;

public abstract class BaseNetFragment<P extends BasePresenter, M extends ICommonModule> extends BaseFragment implements ICommonView {

    //网络链接超时
    public String netWorkTimeout = "";
    public P presenter;
    public M module;
    public Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // initView runs before the presenter is created, so it must not use presenter or module;
        // initData can. netWorkTimeout is still empty during both, as it is set last.
        initView();
        presenter = createPresenter();
        module = createModule();
        presenter.attach(this, module);
        initData();
        netWorkTimeout = getActivity().getResources().getString(R.string.networkerror);
        return v;
    }

    public abstract P createPresenter();

    public void initData() {

    }

    public abstract void initView();

    public abstract M createModule();
}

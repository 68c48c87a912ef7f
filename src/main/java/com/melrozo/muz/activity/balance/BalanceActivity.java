/*
 * Inflates activity_balance and does nothing else: initView sends no request and both network
 * callbacks are empty, so only the layout's own content appears.
 */
package com.melrozo.muz.activity.balance;

import android.os.Message;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;

/**
 * The common presenter and module are still created, as for the other network screens, although
 * this screen makes no calls.
 */
public class BalanceActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {


    @Override
    public CommonPresenterImp createPersenter() {
        return new CommonPresenterImp();
    }

    @Override
    public CommonModuleImp createModule() {
        return new CommonModuleImp();
    }

    @Override
    public int createLayout() {
        return R.layout.activity_balance;
    }

    /**
     * Nothing is bound or requested here.
     */
    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object response, Message message) {

    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String errorMessage, Message message) {

    }
}

/*
 * Gives BaseNetActivity new CommonPresenterImp and CommonModuleImp instances and the
 * activity_recharge_details layout. initView sets up no views, and both request callbacks are
 * empty, so results delivered to this screen leave the display unchanged.
 */
package com.melrozo.muz.activity.rechargedetails;

import android.os.Message;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;

public class RechargeDetailsActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {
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
        // Layout resource the base class inflates for this screen.
        return R.layout.activity_recharge_details;
    }

    @Override
    public void initView() {

    }

    /**
     * Empty, so request failures are not shown to the user here.
     */
    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message msg) {

    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object object, Message msg) {

    }
}

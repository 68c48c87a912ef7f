/*
 * Inflates activity_edit_information and does nothing else: initView is empty, no request is sent,
 * and both network callbacks ignore their input.
 */
package com.melrozo.muz.activity.editinformation;

import android.os.Message;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;

/**
 * Extends the network base class with the common presenter and module, like the other screens,
 * although no call uses them yet.
 */
public class EditInformationActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {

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
        return R.layout.activity_edit_information;
    }

    /**
     * No views are bound or set up, and no request is made.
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

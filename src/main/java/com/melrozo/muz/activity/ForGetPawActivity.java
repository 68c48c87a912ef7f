/*
 * Resets a password with two requests sent through LoginUtils: a code request tagged ApiConfig.ONE
 * and the change itself tagged ApiConfig.TWO, whose answers both come back through onSuccess or
 * onError. onSuccess parses each JSON answer as a SupperBean, shows the server's message when code
 * is not 1, starts the countdown once a code is sent, and returns to login after a change. The
 * phone field starts from the "phone" extra and is written back into the same intent on leaving.
 */
package com.melrozo.muz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.utils.MyCountDownTimer;
import com.melrozo.muz.netUtils.LoginUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Forgot password: phone, code and a new password. Like RegisterActivity it hands the phone back to
 * LoginActivity with result 13.
 */
@SuppressLint("NonConstantResourceId")
public class ForGetPawActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {
    @BindView(R.id.iv_register_back)
    ImageView ivRegisterBack;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.et_input_vercode)
    EditText etInputVercode;
    @BindView(R.id.tv_sendvercode)
    TextView tvSendvercode;
    @BindView(R.id.et_input_paw)
    EditText etInputPaw;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private LoginUtils loginUtils;
    private MyCountDownTimer myCountDownTimer;

    @Override
    public CommonPresenterImp createPersenter() {
        return new CommonPresenterImp();
    }

    @Override
    public CommonModuleImp createModule() {
        return new CommonModuleImp();
    }

    @Override
    public void initView() {
        loginUtils = new LoginUtils(this);
        // 60000 ms in 1000 ms steps gives 60 ticks on the send-code button; the timer is only
        // built here and is started in onSuccess.
        myCountDownTimer = new MyCountDownTimer(60000, 1000, tvSendvercode);
        // The starting intent must carry extras, because getExtras() is dereferenced directly.
        etInputPhone.setText(getIntent().getExtras().getString("phone"));
    }

    @Override
    public void onSuccess(RequestConfig from, ApiConfig apiConfig, Object result, Message msg) {
        String json = (String) result;
        e(json);
        // The anonymous TypeToken subclass keeps the generic type SupperBean<Map>, which gson
        // needs to read the data part as a Map.
        Type type = new TypeToken<SupperBean<Map>>() {
        }.getType();
        SupperBean<Map> bean = gson.fromJson(json, type);
        // Any code other than 1 counts as a failure for both requests, and the server's msg is
        // shown instead.
        if (bean.code != 1) {
            showToast(bean.msg);
        } else if (apiConfig == ApiConfig.ONE) {
            showToast("发送成功");
            // Starting only after a confirmed send leaves the button usable when the request
            // fails.
            myCountDownTimer.start();
        } else {
            showToast("修改成功");
            backToLogin();
        }
    }

    @Override
    public void onError(RequestConfig from, ApiConfig apiConfig, String error, Message msg) {
        showToast(netWorkError);
    }

    @OnClick({R.id.iv_register_back, R.id.tv_sendvercode, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_register_back:
                backToLogin();
                break;
            case R.id.tv_sendvercode:
                loginUtils.sendPhoneCode(ApiConfig.ONE, etInputPhone.getText().toString(), "2");
                break;
            case R.id.tv_commit:
                // The argument order is phone, new password, code, which differs from the order of
                // the fields on screen.
                loginUtils.forgetPassword(ApiConfig.TWO, etInputPhone.getText().toString(),
                        etInputPaw.getText().toString(), etInputVercode.getText().toString());
                break;
        }
    }

    /**
     * Returns the phone as entered to LoginActivity with result 13.
     */
    private void backToLogin() {
        // Reusing the starting intent's extras sends any other extras back along with the phone.
        Bundle bundle = getIntent().getExtras();
        bundle.putString("phone", etInputPhone.getText().toString());
        Intent intent = getIntent();
        intent.putExtras(bundle);
        finish(intent, 13);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_forget_paw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep ticking on this screen's send-code button.
        myCountDownTimer.clearTimer();
    }
}

/*
 * Registers a new account, starting from a phone number passed in the intent extras. The send-code
 * button asks LoginUtils to send a verification code and starts a 60-second countdown once the
 * server accepts. The register button submits phone, password and code. Replies are told apart by
 * ApiConfig: ONE for the code request and TWO for registration. Both a successful registration and
 * the back button add the typed phone to the intent's extras and pass the intent to finish(intent,
 * 13).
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

@SuppressLint("NonConstantResourceId")
public class RegisterActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {
    @BindView(R.id.iv_register_back)
    ImageView ivRegisterBack;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.et_input_vercode)
    EditText etInputVercode;
    @BindView(R.id.tv_sendvercode)
    TextView tvSendvercode;
    @BindView(R.id.et_input_paw)
    EditText etInputPaw;
    @BindView(R.id.tv_register)
    TextView tvRegister;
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
        // 60000 ms in total at 1000 ms steps gives 60 ticks on tvSendvercode; the timer only
        // starts after a successful send.
        myCountDownTimer = new MyCountDownTimer(60000, 1000, tvSendvercode);
        // Requires the opener to pass extras; their phone string prefills the input.
        String phone = getIntent().getExtras().getString("phone");
        etInputPhone.setText(phone);

    }

    @Override
    public void onSuccess(RequestConfig from, ApiConfig apiConfig, Object result, Message msg) {
        String json = (String) result;
        e(json);
        // Both replies are parsed as SupperBean with a raw Map in data, because only code and msg
        // are read.
        Type type = new TypeToken<SupperBean<Map>>() {
        }.getType();
        SupperBean<Map> bean = gson.fromJson(json, type);
        switch (apiConfig) {
            case ONE:
                // Only code 1 starts the countdown; any other code just shows the server's msg.
                if (bean.code == 1) {
                    showToast("发送成功");
                    myCountDownTimer.start();
                } else {
                    showToast(bean.msg);
                }
                break;
            case TWO:
                if (bean.code == 1) {
                    showToast("注册成功");
                    // The same extras bundle gets the phone as typed, so the caller receives the
                    // number that was just registered.
                    Bundle bundle = getIntent().getExtras();
                    bundle.putString("phone", etInputPhone.getText().toString());
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    finish(intent, 13);
                    finish();
                } else {
                    showToast(bean.msg);
                }
                break;
        }

    }

    @Override
    public void onError(RequestConfig from, ApiConfig apiConfig, String error, Message msg) {
        showToast(netWorkError);
    }

    @OnClick({R.id.iv_register_back, R.id.tv_sendvercode, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_register_back:
                // Going back also returns the typed phone, so the caller gets what was entered
                // here even without registering.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("phone", etInputPhone.getText().toString());
                Intent intent = getIntent();
                intent.putExtras(bundle);
                finish(intent, 13);
                break;
            case R.id.tv_sendvercode:
                String phone = etInputPhone.getText().toString();
                // Sends the typed phone under ApiConfig.ONE, so the reply lands in the code branch
                // of onSuccess.
                loginUtils.sendPhoneCode(ApiConfig.ONE, phone, "1");
                break;
            case R.id.tv_register:
                String inputPhone = etInputPhone.getText().toString();
                String password = etInputPaw.getText().toString();
                String code = etInputVercode.getText().toString();
                // The arguments go in the order phone, password, code; the reply comes back tagged
                // TWO.
                loginUtils.register(ApiConfig.TWO, inputPhone, password, code);
                break;
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep ticking on this screen's send-code button.
        myCountDownTimer.clearTimer();
    }
}

/*
 * Login screen: it skips straight to HomeActivity when a saved user with a non-empty id exists,
 * and otherwise, on Android 6.0 and later, checks the overlay permission and may open the system
 * overlay-permission screen. The login button hands the typed phone and password to LoginUtils,
 * tagged ApiConfig.ONE. The reply comes back through onSuccess, where code 1 saves the user under
 * the "user" key and opens HomeActivity. The register and forgot-password screens are started with
 * request code 12. If one returns result 13 with a "phone" extra, that number refills the phone
 * field.
 */
package com.melrozo.muz.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.bean.UserDataBean;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.frame.utils.TextUtil;
import com.melrozo.muz.netUtils.LoginUtils;

import java.lang.reflect.Type;

public class LoginActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {


    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.iv_clearphone)
    ImageView ivClearphone;
    @BindView(R.id.et_input_paw)
    EditText etInputPaw;
    @BindView(R.id.iv_clearpaw)
    ImageView ivClearpaw;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forgetpaw)
    TextView tvForgetpaw;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_weplay)
    ImageView ivWeplay;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    // The presenter holds its view only weakly, so the activity keeps the request's LoginUtils
    // until the answer comes back.
    private LoginUtils loginUtils;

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
        // Same "user" key that onSuccess writes after a successful login; a stored user whose id
        // is empty counts as logged out.
        UserDataBean user = (UserDataBean) SharedPrefrenceUtils.getObject(this, "user");
        if (user != null && !TextUtil.isEmpty(user.getId())) {
            openActivity(HomeActivity.class);
            // Finishing removes this screen from the back stack, so Back from the home screen does
            // not return to login.
            finish();
        } else {
            // Settings.canDrawOverlays and the overlay permission screen exist only from API 23,
            // so older devices skip the whole check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean havePermission = getAppOps(this);
                if (!havePermission) {
                    showToast("请打开应用悬浮窗权限");
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 1 is not handled in onActivityResult; the result of the
                        // settings screen is instead picked up by the check in onResume.
                        startActivityForResult(intent, 1);
                    }
                }
            }
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the overlay settings screen, so the long
        // toast repeats until getAppOps reports true.
        if (!getAppOps(this)) {
            showLongToast("没有打开悬浮窗权限，部分功能可能无法使用，可以在应用设置中打开此权限");
        }
    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object response, Message msg) {
        // The reply arrives as raw JSON text and is decoded per request tag below.
        String data = (String) response;
        e(data);
        switch (apiConfig) {
            case ONE:
                // The anonymous TypeToken subclass keeps the full generic type, so Gson fills data
                // with a UserDataBean rather than a map.
                Type type = new TypeToken<SupperBean<UserDataBean>>() {
                }.getType();
                SupperBean<UserDataBean> bean = gson.fromJson(data, type);
                // Only code 1 counts as success; any other code shows the server's msg and stays
                // on this screen.
                if (bean.code == 1) {
                    SharedPrefrenceUtils.putObject(this, "user", bean.data);
                    showToast("登录成功");
                    openActivity(HomeActivity.class);
                    finish();
                } else {
                    showToast(bean.msg);
                }
                break;
        }
    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message msg) {
        // The error text is not shown; every failure gets the shared netWorkError message.
        showToast(netWorkError);
    }

    @OnClick({R.id.iv_clearphone, R.id.iv_clearpaw, R.id.tv_register, R.id.tv_forgetpaw, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clearphone:
                etInputPhone.setText("");
                break;
            case R.id.iv_clearpaw:
                etInputPaw.setText("");
                break;
            case R.id.tv_register:
                // The current phone text, possibly empty, is passed on under "phone"; request code
                // 12 is the one onActivityResult listens for.
                String phone = etInputPhone.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                openActivity(RegisterActivity.class, bundle, 12);
                break;
            case R.id.tv_forgetpaw:
                String phone2 = etInputPhone.getText().toString();
                Bundle bundle2 = new Bundle();
                bundle2.putString("phone", phone2);
                openActivity(ForGetPawActivity.class, bundle2, 12);
                break;
            case R.id.tv_login:
                String mUsername = etInputPhone.getText().toString();
                String mPwd = etInputPaw.getText().toString();
                loginUtils = new LoginUtils(this);
                // ApiConfig.ONE is the tag that onSuccess switches on to decode this reply as a
                // login result.
                loginUtils.login(ApiConfig.ONE, mUsername, mPwd);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 12 with result 13 is acted on; every other code pair is ignored.
        switch (requestCode) {
            case 12:
                switch (resultCode) {
                    case 13:
                        // Only the Intent is null-checked; the phone is read from its extras and
                        // copied into the input field.
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            // 获得意图中的字符串数据
                            String phone = extras.getString("phone");
                            etInputPhone.setText(phone);
                        }
                        break;
                }
                break;
        }
    }
}

/*
 * Builds request parameter maps for login, registration, verification codes, password reset, phone
 * binding and guest login, and sends each one as a POST through the inherited presenter. Each
 * method except touristLogin validates its inputs in a fixed order and stops at the first failure
 * with a toast, so nothing is sent. Every map passes through BaseBean.getRequestMap before
 * dispatch. The caller's ApiConfig is forwarded together with an endpoint constant from ConfigUrl.
 */
package com.melrozo.muz.netUtils;

import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.base.BaseNetFragment;
import com.melrozo.muz.frame.base.BaseNetObject;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils extends BaseNetObject<CommonPresenterImp, CommonModuleImp>{
    public LoginUtils(BaseNetActivity baseNetActivity) {
        super(baseNetActivity);
    }

    public LoginUtils(BaseNetFragment baseNetFragment) {
        super(baseNetFragment);
    }

    /**
     * These methods supply the concrete presenter and module types for the generic base. The
     * presenter field used by every request method is inherited from BaseNetObject.
     */
    @Override
    public CommonPresenterImp createPersenter() {
        return new CommonPresenterImp();
    }

    @Override
    public CommonModuleImp createModule() {
        return new CommonModuleImp();
    }

    /**
     * userName is only checked for emptiness, although the toast asks for a phone number. The
     * toast states 6 to 12 letters and digits for the password, but the actual rule is whatever
     * TextUtil.isPassWord checks.
     */
    public void login(ApiConfig apiNode, String userName, String passWord) {
        if (TextUtil.isEmpty(userName)) {
            showToast("请填写手机号");
            return;
        }
        if (!TextUtil.isPassWord(passWord)) {
            showToast("密码应该是6-12位字母数字组合");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", passWord);
        // The login_ip key is always present in the map.
        map.put("login_ip", "");
        // The map returned by getRequestMap is the one actually sent, so the reassignment matters.
        // Any keys it adds or changes come from BaseBean.
        map = BaseBean.getRequestMap(map);
        // POST_DATA selects the request kind; apiNode is passed through unchanged alongside the
        // endpoint constant.
        presenter.universalNode(RequestConfig.POST_DATA, apiNode, ConfigUrl.USER_LOGIN_PASS, map);
    }

    /**
     * Only an empty phone is rejected; type is forwarded without any check.
     */
    public void sendPhoneCode(ApiConfig apiNode, String phone, String type) {
        if (TextUtil.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        map = BaseBean.getRequestMap(map);
        presenter.universalNode(RequestConfig.POST_DATA, apiNode, ConfigUrl.SEND_PHONE_CODE, map);
    }

    /**
     * The phone is sent under the username key, the same key login uses for its first argument.
     * The checks run phone, password, code, in that order.
     */
    public void register(ApiConfig apiNode, String phone, String passWord, String code) {
        if (TextUtil.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!TextUtil.isPassWord(passWord)) {
            showToast("密码应该是6-12位字母与数字组合");
            return;
        }
        if (TextUtil.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", passWord);
        map.put("code", code);
        map = BaseBean.getRequestMap(map);
        presenter.universalNode(RequestConfig.POST_DATA, apiNode, ConfigUrl.USER_REGISTER, map);
    }

    /**
     * Same three checks as register, in the same order, but the phone goes under the phone key
     * here.
     */
    public void forgetPassword(ApiConfig apiNode, String phone, String passWord, String code) {
        if (TextUtil.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!TextUtil.isPassWord(passWord)) {
            showToast("密码应该是6-12位字母与数字组合");
            return;
        }
        if (TextUtil.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", passWord);
        map = BaseBean.getRequestMap(map);
        presenter.universalNode(RequestConfig.POST_DATA, apiNode, ConfigUrl.FORGET_PASSWORD, map);
    }

    /**
     * Checks and keys match forgetPassword; only the endpoint constant differs.
     */
    public void bindPhone(ApiConfig apiNode, String phone, String passWord, String code) {
        if (TextUtil.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!TextUtil.isPassWord(passWord)) {
            showToast("密码应该是6-12位字母与数字组合");
            return;
        }
        if (TextUtil.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", passWord);
        map.put("code", code);
        map = BaseBean.getRequestMap(map);
        presenter.universalNode(RequestConfig.POST_DATA, apiNode, ConfigUrl.BIND_PHONE, map);
    }

    /**
     * This is the only request with no local validation: weiyi goes into the map as given, even
     * when empty or null.
     */
    public void touristLogin(ApiConfig apiNode, String weiyi) {
        Map<String, Object> map = new HashMap<>();
        map.put("weiyi", weiyi);
        map = BaseBean.getRequestMap(map);
        presenter.universalNode(RequestConfig.POST_DATA, apiNode, ConfigUrl.LOGIN_TOURIST, map);
    }
}

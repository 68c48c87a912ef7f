/*
 * Shows the signed-in user's personal center. The stored user record fills the name and phone
 * fields. On each resume a membership check is posted to the server, and its reply shows or hides
 * the membership row, sets the expiry line and purchase button text, and saves a vip flag in
 * preferences. The purchase button and membership row open the purchase screen, and the collection
 * row opens the collection list. Logout asks for confirmation before clearing local user data, and
 * replies come back through onSuccess, keyed by the ApiConfig sent with the request.
 */
package com.melrozo.muz.activity;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.activity.memberpurchase.MemberPurchaseActivity;
import com.melrozo.muz.activity.mycollection.MyCollectionActivity;
import com.melrozo.muz.activity.seting.SetingActivity;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.IsVipBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.bean.UserDataBean;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.interfaces.OnClickPopup;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.frame.view.TitleBarView;
import com.melrozo.muz.utils.UserManagerUtils;

import java.lang.reflect.Type;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class PersonalCenterActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {
    @BindView(R.id.title_bar)
    TitleBarView title_bar;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.ll_mycollonect)
    LinearLayout ll_mycollonect;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.lin_huiyuan_open)
    LinearLayout linHuiyuanOpen;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_exit_login)
    TextView tvExitLogin;
    @BindView(R.id.tv_time)
    TextView tvTime;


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
        // Expects a user object saved under the "user" key before this screen opens; both text
        // fields below take its phone value.
        UserDataBean userDataBean = (UserDataBean) SharedPrefrenceUtils.getObject(this, "user");
        title_bar.getTvTitle().setText("个人中心");
        title_bar.getTvTitle().setTextSize(16);
        title_bar.setOnMoveClick(v -> openActivity(SetingActivity.class));
        title_bar.setOnFinishClick(v -> finish());
        tvPrivacy.setOnClickListener(v -> openActivity(PrivacyPolicyActivity.class));
        tvName.setText(userDataBean.getPhone());
        tvPhone.setText(userDataBean.getPhone());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume rather than once in initView, so coming back from another screen
        // refetches membership state; ApiConfig.ONE tags the reply for the switch in onSuccess.
        Map<String, Object> map = BaseBean.getRequestMap(null);
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, "api/order/checkUser", map);

    }

    @Override
    public void onSuccess(RequestConfig from, ApiConfig apiConfig, Object result, Message msg) {
        String json = (String) result;
        e(json);
        switch (apiConfig) {
            case ONE:
                // The anonymous TypeToken subclass keeps the generic arguments, so Gson builds a
                // SupperBean whose data is an IsVipBean instead of a bare map.
                Type type = new TypeToken<SupperBean<IsVipBean>>() {
                }.getType();
                SupperBean<IsVipBean> bean = gson.fromJson(json, type);
                // Code 1 marks success; any other code only shows the server's msg and leaves the
                // views as they were.
                if (bean.code == 1) {
                    IsVipBean isVipBean = bean.data;
                    // The two flags are read separately: is_memeber only shows or hides the
                    // membership row, while is_vip sets the expiry text, the button label and the
                    // stored vip flag.
                    if (isVipBean.getIs_memeber() == 1) {
                        linHuiyuanOpen.setVisibility(View.VISIBLE);
                    } else {
                        linHuiyuanOpen.setVisibility(View.GONE);
                    }

                    if (isVipBean.getIs_vip() == 1) {
                        tvTime.setText("到期时间:" + isVipBean.getEnd_time());
                        tv_open.setText("立即续费");
                        // Saves the result under "vip" so it can be read later without another
                        // request.
                        SharedPrefrenceUtils.saveBoolean(this, "vip", true);
                    } else {
                        tv_open.setText("立即开通");
                        SharedPrefrenceUtils.saveBoolean(this, "vip", false);
                    }

                } else {
                    showToast(bean.msg);
                }
                break;

        }
    }

    @Override
    public void onError(RequestConfig from, ApiConfig apiConfig, String error, Message msg) {

    }


    @OnClick({R.id.tv_open, R.id.ll_mycollonect, R.id.tv_exit_login, R.id.lin_huiyuan_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
            // Both the purchase button and the membership row fall through to the same purchase
            // screen.
            case R.id.lin_huiyuan_open:
                openActivity(MemberPurchaseActivity.class);
                break;
            case R.id.ll_mycollonect:
                openActivity(MyCollectionActivity.class);
                break;
            case R.id.tv_exit_login:
                // Logout only runs in clickOk; either choice dismisses the popup.
                showPopuWindow("退出登录将清除本地用户信息是否继续", "退出", "点错了", new OnClickPopup() {
                    @Override
                    public void clickOk() {
                        UserManagerUtils.LogoutUserData(PersonalCenterActivity.this);
                        dismissPopupwindow();
                    }

                    @Override
                    public void clickNo() {
                        dismissPopupwindow();
                    }
                });
                break;
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_personal_center;
    }
}

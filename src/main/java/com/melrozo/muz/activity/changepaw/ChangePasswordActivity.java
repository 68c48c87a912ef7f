/*
 * Lets the user change their password. The title bar's confirm text acts as the submit button. Its
 * click handler reads and trims three fields. If all three pass TextUtil.isPassWord and the two
 * new entries match, it posts the old password, the new password and the stored user id to the
 * change-password address. The server's reply message is shown as a toast, and a transport failure
 * shows the shared network-error text.
 */
package com.melrozo.muz.activity.changepaw;

import android.os.Message;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.activity.seting.SetingActivity;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.bean.UserDataBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.frame.utils.TextUtil;
import com.melrozo.muz.frame.view.TitleBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {

    @BindView(R.id.et_input_oldpaw)
    EditText et_input_oldpaw;
    @BindView(R.id.et_input_newpaw)
    EditText et_input_newpaw;
    @BindView(R.id.et_confirm_newpaw)
    EditText et_confirm_newpaw;
    @BindView(R.id.title_bar)
    TitleBarView title_bar;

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
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        title_bar.getTvTitle().setText("修改密码");
        title_bar.getTvTitle().setTextSize(16);
        // Sets the confirm text, which serves as the submit button handled below.
        title_bar.setDescribeText("确定");
        title_bar.getTvDescribe().setTextSize(16);
        title_bar.setOnMoveClick(v -> {
            openActivity(SetingActivity.class);
        });
        title_bar.setOnDescribeClick(v -> {
            String oldpw = et_input_oldpaw.getText().toString().trim();
            String newpw = et_input_newpaw.getText().toString().trim();
            String confirmpw = et_confirm_newpaw.getText().toString().trim();
            // All three fields must pass, including the old password. If any one fails, the
            // request is never sent and the check-password toast appears.
            boolean oldValid = TextUtil.isPassWord(oldpw);
            boolean newValid = TextUtil.isPassWord(newpw);
            boolean confirmValid = TextUtil.isPassWord(confirmpw);


            if (oldValid && newValid && confirmValid) {
                // Example: new "pass1234" and confirm "pass1235" can both pass the format check
                // but still fail here, which shows the mismatch toast.
                if (newpw.equals(confirmpw)) {
                    // Reads the user saved under the key "user". The cast requires that object to
                    // have been stored as a UserDataBean.
                    UserDataBean bean = (UserDataBean) SharedPrefrenceUtils.getObject(ChangePasswordActivity.this, "user");
                    String userid = bean.getId();
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("oldpass", oldpw);
                    // confirmpw equals newpw at this point, so either value could be sent.
                    dataMap.put("newpass", confirmpw);
                    dataMap.put("userid", userid);
                    Map<String, Object> requestMap = BaseBean.getRequestMap(dataMap);
                    presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, ConfigUrl.CHANGEPAW, requestMap);
                } else {
                    showToast("两次密码输入不一致");
                }

            } else {
                showToast("请检查密码");
            }
        });
        title_bar.setOnFinishClick(v -> {
            finish();
        });

    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object response, Message message) {
        String json = (String) response;
        Log.d("Chang", "onSuccess: " + json);
        // The raw SupperBean type is used because only code and msg are read and no data payload
        // is needed.
        Type type = new TypeToken<SupperBean>() {
        }.getType();
        SupperBean bean = gson.fromJson(json, type);
        // Gson returns null for empty input, and in that case no toast is shown.
        if (null == bean) return;
        // The server message is shown whatever the code, so both success and rejection reach the
        // user this way.
        showToast(bean.msg);

    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String errorMessage, Message message) {
        // Shows the shared network-error text, whatever the errorMessage was.
        showToast(netWorkError);
    }
}

/*
 * Shows the app's author and contact details. initView sets up the title bar, then posts a request
 * with no parameters to the author-info address through the presenter. The JSON reply reaches
 * onSuccess as a String. There it is parsed into a SupperBean holding a list of AuthorInfoBean,
 * and the fields of that list fill four text views. onError does nothing, so after a failed
 * request the views keep their layout content.
 */
package com.melrozo.muz.activity.authorinfo;

import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.activity.seting.SetingActivity;
import com.melrozo.muz.bean.AuthorInfoBean;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.view.TitleBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorInfoActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {

    /**
     * These fields are package-private so that AuthorInfoActivity_ViewBinding, in the same
     * package, can assign them and later clear them.
     */
    @BindView(R.id.title_bar)
    TitleBarView title_bar;
    @BindView(R.id.tv_firm_info)
    TextView tv_firm_info;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_official_website)
    TextView tv_official_website;
    @BindView(R.id.tv_contactus)
    TextView tv_contactus;

    /**
     * The screen supplies its own common presenter and module instances through these base-class
     * hooks.
     */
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
        return R.layout.activity_author_info;
    }

    @Override
    public void initView() {
        title_bar.getTvTitle().setText("作者信息");
        title_bar.getTvTitle().setTextSize(16);
        // The title bar's move button opens the settings screen, and its finish button closes this
        // screen.
        title_bar.setOnMoveClick(v -> {
            openActivity(SetingActivity.class);
        });
        title_bar.setOnFinishClick(v -> {
            finish();
        });

        // No parameters are sent, but the empty map still goes through BaseBean.getRequestMap, the
        // same wrapping that other screens use.
        Map<String, Object> dataMap = new HashMap<>();
        Map<String, Object> requestMap = BaseBean.getRequestMap(dataMap);
        // The reply comes back through onSuccess or onError, which receive the same RequestConfig
        // and ApiConfig values.
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, ConfigUrl.AUTHOR_INFO, requestMap);
    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object response, Message message) {
        String json= (String) response;
        e(json);
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // AuthorInfoBean objects and not plain maps.
        Type type = new TypeToken<SupperBean<List<AuthorInfoBean>>>() {
        }.getType();
        SupperBean<List<AuthorInfoBean>> bean = gson.fromJson(json, type);
        // Only code 1 carries the list; any other code shows the server's msg.
        if (bean.code != 1) {
            showToast(bean.msg);
            return;
        }
        List<AuthorInfoBean> data=bean.data;
        // Each entry overwrites the same views. With three entries, only the third one's values
        // stay on screen. An empty list leaves the views unchanged.
        for (int i=0;i<data.size();i++){
            tv_firm_info.setText(data.get(i).getApp_name());
            tv_email.setText(data.get(i).getApp_email());
            tv_contactus.setText(data.get(i).getApp_contact());
            tv_official_website.setText(data.get(i).getApp_email());
        }
    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String errorMessage, Message message) {

    }
}

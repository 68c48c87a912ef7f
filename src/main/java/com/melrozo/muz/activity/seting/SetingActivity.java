/*
 * Settings screen that titles its bar, shows the current version number and sends taps on its rows
 * to other screens. Views are injected through BindView. SetingActivity_ViewBinding attaches the
 * row click listeners that call onClick, which is why no setOnClickListener call appears here.
 * Both network callbacks are left empty.
 */
package com.melrozo.muz.activity.seting;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrozo.muz.R;
import com.melrozo.muz.activity.authorinfo.AuthorInfoActivity;
import com.melrozo.muz.activity.changepaw.ChangePasswordActivity;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.view.TitleBarView;

public class SetingActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> implements View.OnClickListener {


    @BindView(R.id.title_bar)
    TitleBarView title_bar;
    @BindView(R.id.ll_aboutus)
    LinearLayout ll_aboutus;
    @BindView(R.id.ll_modify)
    LinearLayout ll_modify;
    @BindView(R.id.ll_currentversion)
    LinearLayout ll_currentversion;
    @BindView(R.id.tv_currentVersion)
    TextView tv_currentVersion;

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
        // Title text is the Chinese word for settings, sized with TextView's default unit, sp.
        title_bar.getTvTitle().setText("设置");
        title_bar.getTvTitle().setTextSize(16);
        title_bar.setOnMoveClick(view -> openActivity(SetingActivity.class));
        // The finish action on the title bar closes this screen.
        title_bar.setOnFinishClick(v -> finish());

        // Label is the current-version prefix, then V, then versionCode from
        // getEclipseVersionInfo(). For example, a versionCode of 3 shows as V3.
        tv_currentVersion.setText("当前版本：V"+getEclipseVersionInfo().versionCode);
    }

    @Override
    @OnClick({R.id.ll_aboutus, R.id.ll_modify, R.id.ll_currentversion})
    public void onClick(View view){
        // Only the about-us and modify rows have a case. A tap on ll_currentversion also reaches
        // here but matches no case, so nothing happens.
        switch (view.getId()){
            case R.id.ll_aboutus:
                openActivity(AuthorInfoActivity.class);
                break;

            case R.id.ll_modify:
                openActivity(ChangePasswordActivity.class);
                break;
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_seting;
    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message msg) {

    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object object, Message msg) {

    }
}

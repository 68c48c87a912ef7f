/*
 * Shows the privacy policy page in a WebView under a title bar whose back action closes the
 * screen. The page address joins NetConfig.BASE_URL with ConfigUrl.PRIVACYPOLICY. No request goes
 * through the presenter, so the network callbacks have nothing to handle.
 */
package com.melrozo.muz.activity;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.melrozo.muz.R;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.NetConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.view.TitleBarView;

public class PrivacyPolicyActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {
    @BindView(R.id.title_bar)
    TitleBarView title_bar;
    @BindView(R.id.wv_webview)
    WebView webView;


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
        title_bar.getTvTitle().setText("隐私政策");
        title_bar.getTvTitle().setTextSize(16);
        // Back in the title bar only finishes this activity, returning to whichever screen opened
        // it.
        title_bar.setOnFinishClick(v -> finish());
        webView.loadUrl(NetConfig.BASE_URL + ConfigUrl.PRIVACYPOLICY);
        // Loads each followed link in this same WebView and returns true to mark the navigation as
        // handled here, instead of letting the system hand the link to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public void onSuccess(RequestConfig from, ApiConfig apiConfig, Object result, Message msg) {

    }

    @Override
    public void onError(RequestConfig from, ApiConfig apiConfig, String error, Message msg) {

    }

    @Override
    public int createLayout() {
        return R.layout.activity_privacy_policy;
    }
}

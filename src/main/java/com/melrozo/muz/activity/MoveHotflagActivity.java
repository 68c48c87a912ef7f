/*
 * Screen of hot tags: initData requests HOT_FLAG_MOVE once with ApiConfig.ONE. onSuccess decodes a
 * list of HotflagBean and shows it in a FlowLayout through MoveHotflagAdapter. Tapping a tag opens
 * MusicListActivity with type FLAG, the tag bean and its title. The back button in the title bar
 * finishes the screen.
 */
package com.melrozo.muz.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.adapter.MoveHotflagAdapter;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.HotflagBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.view.TitleBarView;
import com.melrozo.muz.view.FlowLayout;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class MoveHotflagActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;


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
        titleBar.setOnFinishClick(new TitleBarView.OnFinishClick() {
            @Override
            public void onFinishClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // No extra parameters are passed, so the request carries only what getRequestMap adds by
        // itself.
        Map<String, Object> requestMap = BaseBean.getRequestMap(null);
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, ConfigUrl.HOT_FLAG_MOVE, requestMap);
    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object response, Message msg) {
        String data = (String) response;
        e(data);
        switch (apiConfig) {
            case ONE:
                // The TypeToken keeps the element type, so Gson builds HotflagBean objects instead
                // of maps.
                Type type = new TypeToken<SupperBean<List<HotflagBean>>>() {
                }.getType();
                SupperBean<List<HotflagBean>> bean = gson.fromJson(data, type);
                if (bean.code == 1) {
                    List<HotflagBean> list = bean.data;
                    // A new adapter is built from the reply's list. The click lambda captures that
                    // same list, so a position from the FlowLayout indexes the tag that was drawn
                    // there.
                    MoveHotflagAdapter moveHotflagAdapter = new MoveHotflagAdapter(this, list);
                    flowLayout.setAdapter(moveHotflagAdapter);
                    flowLayout.setOnItemClick(position -> {
                        HotflagBean hotflagBean = list.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", MusicListActivity.FLAG);
                        bundle.putSerializable("bean", hotflagBean);
                        // The title goes in twice: inside the serialized bean and again as the
                        // plain "flag" string.
                        bundle.putString("flag", list.get(position).getTitle());
                        openActivity(MusicListActivity.class, bundle);
                    });
                } else {
                    showToast(bean.msg);
                }
                break;
        }
    }

    /**
     * Failures are left silent: no toast, and the layout stays empty.
     */
    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message msg) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_move_hotflag;
    }
}

/*
 * List of all music categories: initView builds the adapter over an initially empty list and takes
 * an optional "title" extra for the title bar. initData requests CLASS_ALL_LIST with
 * ApiConfig.ONE. onSuccess appends the returned ClassIfyBean list to that same list and notifies
 * the adapter. The activity is the adapter's click listener, and a tap opens MusicListActivity
 * with type CLASSIFY and the tapped category.
 */
package com.melrozo.muz.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.adapter.MusicClassifyListAdapter;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.ClassIfyBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.utils.TextUtil;
import com.melrozo.muz.frame.view.TitleBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicClassifyListActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> implements MusicClassifyListAdapter.OnItemClickListener {

    public static final String HOME = "home";
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.recy_data)
    RecyclerView recyData;


    private MusicClassifyListAdapter musicClassifyListAdapter;
    /**
     * Created empty so the adapter can be attached before data arrives; the reply later fills this
     * same object.
     */
    private List<ClassIfyBean> list = new ArrayList<>();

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
        titleBar.setOnFinishClick(view -> finish());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            // A missing or empty title keeps whatever title the layout gives the title bar.
            if (!TextUtil.isEmpty(title)) {
                titleBar.setTitle(title);
            }
        }

        musicClassifyListAdapter = new MusicClassifyListAdapter(this, list);
        recyData.setLayoutManager(new LinearLayoutManager(this));
        recyData.setAdapter(musicClassifyListAdapter);

        musicClassifyListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The map is empty, so only what getRequestMap adds is sent.
        Map<String, String> params = new HashMap<>();
        Map<String, Object> requestMap = BaseBean.getRequestMap(params);
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, ConfigUrl.CLASS_ALL_LIST, requestMap);
    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object response, Message msg) {
        String data = (String) response;
        e(data);
        switch (apiConfig) {
            case ONE:
                Type type = new TypeToken<SupperBean<List<ClassIfyBean>>>() {
                }.getType();
                SupperBean<List<ClassIfyBean>> bean = gson.fromJson(data, type);
                if (bean.code == 1) {
                    // Each successful reply appends rather than replaces, so the adapter sees the
                    // new rows through the shared list.
                    list.addAll(bean.data);
                    musicClassifyListAdapter.notifyDataSetChanged();
                } else {
                    showToast(bean.msg);
                }
                break;
        }
    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message msg) {
        showToast(netWorkError);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_music_classify_list;
    }

    @Override
    public void onItemClickListener(int position) {
        // The position indexes the same list the adapter draws from.
        ClassIfyBean bean = list.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("type", MusicListActivity.CLASSIFY);
        bundle.putSerializable("bean", bean);
        openActivity(MusicListActivity.class, bundle);
    }
}

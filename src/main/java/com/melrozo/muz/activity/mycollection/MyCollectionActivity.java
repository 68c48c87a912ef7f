/*
 * Shows the user's collected songs. A request goes out as soon as the view is set up, the reply is
 * parsed into a song list, and either the list or a no-data message is shown. Tapping a song opens
 * MusicPlayActivity with the whole list and the tapped position.
 */
package com.melrozo.muz.activity.mycollection;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.activity.MusicPlayActivity;
import com.melrozo.muz.adapter.SongListAdapter;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.bean.SupperListBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.view.TitleBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {
    @BindView(R.id.rv_mycollection)
    RecyclerView rv_mycollection;
    @BindView(R.id.title_bar)
    TitleBarView titleBarView;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    /**
     * Rebuilt on every successful reply, and its item click listener is set right after it is
     * created.
     */
    private SongListAdapter mAdapter;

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
        return R.layout.activity_my_collection;
    }

    @Override
    public void initView() {
        titleBarView.setOnFinishClick(new TitleBarView.OnFinishClick() {
            @Override
            public void onFinishClick(View v) {
                finish();

            }
        });
        // The title's size and text are set in code, so the title bar here does not depend on
        // layout attributes for them.
        titleBarView.getTvTitle().setTextSize(16);
        titleBarView.getTvTitle().setText("我的收藏");
        Map<String, String> map = new HashMap<>();
        Map<String, Object> requestMap = BaseBean.getRequestMap(map);
        // The request is sent from initView, so the list loads when the screen is set up.
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, ConfigUrl.GETCOllECT, requestMap);
    }

    @Override
    public void onSuccess(RequestConfig config, ApiConfig apiConfig, Object result, Message message) {
        String json = (String) result;
        e(json);
        // Only one request is sent, tagged ONE, so the tag is not checked and every reply is
        // parsed as a song list.
        Type type = new TypeToken<SupperBean<SupperListBean<MusicBean>>>() {
        }.getType();
        SupperBean<SupperListBean<MusicBean>> resultSupperBean = gson.fromJson(json, type);
        // Only code 1 carries the list; any other code shows the server's msg.
        if (resultSupperBean.code != 1) {
            showToast(resultSupperBean.msg);
            return;
        }

        // Two levels of data: the outer SupperBean wraps a SupperListBean whose data is the song
        // list.
        final List<MusicBean> data = resultSupperBean.data.data;
        // If data is null the adapter gets null, and the visibility check below then hides the
        // list in favour of the no-data text.
        mAdapter = new SongListAdapter(MyCollectionActivity.this, data);
        rv_mycollection.setAdapter(mAdapter);
        rv_mycollection.setLayoutManager(new LinearLayoutManager(MyCollectionActivity.this));
        if (data == null || data.size() == 0) {
            rv_mycollection.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        } else {
            rv_mycollection.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
        }
        // The musicList argument is ignored; the click uses the data list captured from this
        // reply.
        mAdapter.setOnItemClickListener((position, bean, musicList) -> {

            Bundle bundle = new Bundle();
            // A new ArrayList is built because putParcelableArrayList takes an ArrayList of
            // Parcelable items. "position" tells the player which song to start from.
            bundle.putParcelableArrayList("list", new ArrayList<>(data));
            bundle.putInt("position", position);
            openActivity(MusicPlayActivity.class, bundle);
        });
    }

    @Override
    public void onError(RequestConfig config, ApiConfig apiConfig, String msg, Message message) {

    }
}

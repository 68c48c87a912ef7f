/*
 * Paged list of recommended songs from TUIJIAN_LIST, shown in an XRecyclerView. Pull-to-refresh
 * sets page to 1 and requests with msg.what 1, and load-more increments page and requests with
 * msg.what 2. The Message comes back in onSuccess or onError, where what 1 replaces the list and
 * adapter and what 2 appends and notifies. A code other than 1, or a network error, goes to
 * loadFailed to stop the indicator. Tapping a song opens MusicPlayActivity with the song list and
 * the tapped position.
 */
package com.melrozo.muz.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melrozo.muz.R;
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

public class MoveTuijianListActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {


    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.recy_data)
    XRecyclerView recyData;
    /**
     * Shared with songListAdapter. A refresh replaces the reference, and load-more appends to it.
     */
    List<MusicBean> list;
    private SongListAdapter songListAdapter;
    /**
     * Number of the last page requested; a refresh resets it to 1.
     */
    int page = 1;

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

        recyData.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. For example, on page 2 a load-more asks
                // for 3, and if that fails, loadFailed brings it back to 2.
                page++;
                getData(2);
            }
        });
    }

    public void getData(int type) {
        // what carries 1 for refresh or 2 for load-more through the presenter, so the reply knows
        // whether to replace or append.
        Message msg = new Message();
        msg.what = type;
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string, for example "3".
        params.put("page", "" + page);
        Map<String, Object> requestMap = BaseBean.getRequestMap(params);
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, msg, ConfigUrl.TUIJIAN_LIST, requestMap);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load goes through the refresh path, so it also builds the adapter.
        getData(1);
    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object response, Message msg) {
        String data = (String) response;
        e(data);
        switch (apiConfig) {
            case ONE:
                Type type = new TypeToken<SupperBean<SupperListBean<MusicBean>>>() {
                }.getType();
                SupperBean<SupperListBean<MusicBean>> bean = gson.fromJson(data, type);
                if (bean.code == 1) {
                    switch (msg.what) {
                        case 1:
                            // Each refresh builds a new adapter on the new list; the previous list
                            // and adapter are dropped.
                            list = bean.data.data;
                            songListAdapter = new SongListAdapter(this, list);
                            recyData.setAdapter(songListAdapter);
                            recyData.setLayoutManager(new LinearLayoutManager(this));
                            recyData.refreshComplete();
                            songListAdapter.setOnItemClickListener((position, bean1, musicList) -> {
                                Bundle bundle = new Bundle();
                                // putParcelableArrayList needs an ArrayList, so the adapter's list
                                // is copied into one.
                                bundle.putParcelableArrayList("list", new ArrayList<>(musicList));
                                bundle.putInt("position", position);
                                openActivity(MusicPlayActivity.class, bundle);
                            });
                            break;
                        case 2:
                            // notifyDataSetChanged only shows the new rows if the adapter reads
                            // from this same list object.
                            // A page that carries no list adds nothing.
                            if (bean.data.data != null) {
                                list.addAll(bean.data.data);
                            }
                            // Load-more relies on an earlier successful refresh having set list
                            // and songListAdapter.
                            songListAdapter.notifyDataSetChanged();
                            recyData.loadMoreComplete();
                            break;
                    }
                } else {
                    showToast(bean.msg);
                    // A non-success code is handled like a network failure, so the indicator stops
                    // and a load-more gives its page back.
                    loadFailed(msg);
                }
                break;
        }
    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message msg) {
        showToast(netWorkError);
        loadFailed(msg);
    }

    /**
     * Ends the indicator of a refresh or load-more that brought no page. A load-more gives its page
     * number back, so the next one asks for the same page again.
     */
    private void loadFailed(Message msg) {
        switch (msg.what) {
            case 1:
                recyData.refreshComplete();
                break;
            case 2:
                // Only load-more steps back; a refresh has already set page to 1.
                page--;
                recyData.loadMoreComplete();
                break;
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_move_tuijian_list;
    }
}

/*
 * Shows a paged song list for either a category or a tag, chosen by the "type" extra, under a
 * header whose title and cover come from the category record in each response. initView wires
 * pull-to-refresh and load-more to getData and tags each request with Message.what 1 (first page)
 * or 2 (next page). onSuccess and onError branch on those same codes: onSuccess rebuilds the list
 * on 1 and appends on 2, and loadFailed ends the indicator when no page arrives. The page counter
 * is shared by the loading listener, getData and loadFailed.
 */
package com.melrozo.muz.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melrozo.muz.R;
import com.melrozo.muz.adapter.SongListAdapter;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.ClassIfyBean;
import com.melrozo.muz.bean.HotflagBean;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.bean.MusicListBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.bean.SupperListsBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.utils.TextUtil;
import com.melrozo.muz.frame.view.TitleBarView;
import com.melrozo.muz.utils.ImageFilter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicListActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {


    @BindView(R.id.img_bac)
    ImageView imgBac;
    @BindView(R.id.img_music_icon)
    ImageView imgMusicIcon;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.recy_data)
    XRecyclerView recyData;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.tv_music_flag)
    TextView tvMusicFlag;
    @BindView(R.id.tv_btn_about)
    TextView tvBtnAbout;
    private Bundle extras;
    /**
     * Values of the "type" extra that initView and getData compare against; FLAG also turns on the
     * tag row in the header.
     */
    public static final String CLASSIFY = "classify";
    public static final String FLAG = "flag";
    /**
     * One-based page number sent with every request: refresh resets it to 1, load-more raises it
     * before asking, and loadFailed lowers it again after a failed load-more.
     */
    private int page = 1;
    private SongListAdapter songListAdapter;
    /**
     * Songs behind the adapter; a refresh swaps in a new list, while a load-more appends to this
     * same object so the existing adapter sees the new rows.
     */
    List<MusicBean> list;

    @Override
    public int createLayout() {
        return R.layout.activity_music_list;
    }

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
        recyData.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for the first page; what 1 tells onSuccess to rebuild the
                // list instead of appending.
                page = 1;

                Message message = new Message();
                message.what = 1;
                getData(message);
            }

            @Override
            public void onLoadMore() {
                // The counter moves before the request, so after pages 1 and 2 have loaded the
                // next request is page 3.
                page++;

                Message message = new Message();
                message.what = 2;
                getData(message);
            }
        });


        titleBar.setOnFinishClick(view -> finish());
        // Kept in a field because getData reads "type" and "bean" from these extras on every
        // request, not only the first.
        extras = getIntent().getExtras();
        String type = extras.getString("type");
        String flag = extras.getString("flag");
        // Only the tag mode shows the tag text and the button beside it; a flag of "rock" is shown
        // as "#rock".
        if (FLAG.equals(type)) {
            tvMusicFlag.setVisibility(View.VISIBLE);
            tvBtnAbout.setVisibility(View.VISIBLE);
            tvMusicFlag.setText("#" + flag);
        } else {
            tvMusicFlag.setVisibility(View.GONE);
            tvBtnAbout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The first page goes through the same path as a pull-to-refresh, with what 1.
        super.initData();

        Message message = new Message();
        message.what = 1;
        getData(message);
    }

    /**
     * Builds the request from the current page plus either the category id or the tag title, wraps
     * it with BaseBean.getRequestMap and posts it to the matching URL under ApiConfig.ONE, passing
     * the message along so the reply can tell a refresh from a load-more.
     */
    public void getData(Message message) {
        String type = extras.getString("type");
        Serializable bean = extras.getSerializable("bean");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page + "");
        // The "bean" extra must match the type, a ClassIfyBean for CLASSIFY and a HotflagBean for
        // FLAG, or the cast throws; any other type value sends no request at all.
        switch (type) {
            case CLASSIFY:
                ClassIfyBean classIfyBean = (ClassIfyBean) bean;
                map.put("cat_id", classIfyBean.getCid() + "");
                Map<String, Object> requestMap = BaseBean.getRequestMap(map);
                presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, message, ConfigUrl.CLASSIFY_GET_MUSIC_LIST, requestMap);
                break;

            case FLAG:
                HotflagBean hotflagBean = (HotflagBean) bean;
                map.put("tag", hotflagBean.getTitle());
                Map<String, Object> requestMap2 = BaseBean.getRequestMap(map);
                presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, message, ConfigUrl.FLAG_GET_MUSIC_LIST, requestMap2);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object result, Message message) {
        // The result arrives as the raw response text and is parsed here with Gson.
        String json = (String) result;
        e(json);
        switch (apiConfig) {
            case ONE:
                // The anonymous TypeToken subclass keeps the full generic type
                // SupperBean<MusicListBean>, so Gson can fill the nested data objects.
                Type type = new TypeToken<SupperBean<MusicListBean>>() {
                }.getType();
                SupperBean<MusicListBean> bean = gson.fromJson(json, type);
                // Code 1 marks success; any other code shows the server's msg and is then handled
                // the same way as a network failure.
                if (bean.code == 1) {
                    ClassIfyBean category = bean.data.getCategory();
                    String category_name = category.getCategory_name();
                    String title = category.getTitle();
                    // Falls back to the category's title when category_name is empty; the title
                    // bar and the page name always get the same text.
                    titleBar.setTitleText(TextUtil.isEmpty(category_name) ? title : category_name);
                    tvPageName.setText(TextUtil.isEmpty(category_name) ? title : category_name);
                    SupperListsBean data = bean.data.getData();
                    String img = category.getImg();
                    // The cover is first loaded unchanged into both views; the processed bitmap
                    // from ImageFilter then replaces only the background once it arrives.
                    Glide.with(this).load(img).into(imgBac);
                    Glide.with(this).load(img).into(imgMusicIcon);
                    ImageFilter imageFilter = new ImageFilter(5);
                    imageFilter.returnBitMap(this, img, new ImageFilter.OnImageLoadListener() {
                        @Override
                        public void onImageLoadSuccess(Bitmap bitmap) {
                            if (bitmap != null && !"".equals(bitmap)) {
                                imgBac.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onImageLoadError(Exception e) {
                            showToast("图片加载失败");

                        }
                    });
                    List<MusicBean> musicBeans = data.data;
                    // An empty or missing page only shows a toast; the replace or append below
                    // still runs, with no songs for a missing one.
                    if (musicBeans == null || musicBeans.size() == 0) {
                        showToast("没有更多数据了！！！");
                        musicBeans = new ArrayList<>();
                    }
                    switch (message.what) {
                        case 1:
                            // On refresh the adapter, layout manager and click listener are all
                            // built again around the fresh list, so earlier pages are dropped.
                            list = musicBeans;
                            songListAdapter = new SongListAdapter(this, list);
                            recyData.setAdapter(songListAdapter);
                            recyData.setLayoutManager(new LinearLayoutManager(this));
                            // A tapped song opens the player with a copy of the adapter's list and
                            // the tapped index, under the keys "list" and "position" that
                            // MusicPlayActivity reads.
                            songListAdapter.setOnItemClickListener((position, v, musicBeans1) -> {
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("list", new ArrayList<>(musicBeans1));
                                bundle.putInt("position", position);
                                openActivity(MusicPlayActivity.class, bundle);
                            });

                            recyData.refreshComplete();
                            break;

                        case 2:
                            // Appends to the list object the adapter already holds, so
                            // notifyDataSetChanged is enough; this depends on a refresh having set
                            // list and songListAdapter earlier.
                            list.addAll(musicBeans);
                            songListAdapter.notifyDataSetChanged();

                            recyData.loadMoreComplete();
                            break;
                    }
                } else {
                    showToast(bean.msg);
                    loadFailed(message);
                }
                break;
        }
    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message message) {
        // Any request error counts as a failed load: a refresh just stops its indicator, and a
        // load-more also gives back its page number.
        showToast(netWorkError);
        loadFailed(message);
    }

    /**
     * Ends the indicator of a refresh or load-more that brought no page. A load-more gives its page
     * number back, so the next one asks for the same page again.
     */
    private void loadFailed(Message message) {
        switch (message.what) {
            case 1:
                recyData.refreshComplete();
                break;
            case 2:
                page--;
                recyData.loadMoreComplete();
                break;
        }
    }

}

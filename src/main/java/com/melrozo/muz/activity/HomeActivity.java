/*
 * Builds the home screen. initView requests a set of permissions. initData posts two requests
 * through the presenter, and onSuccess handles their replies, keyed by ApiConfig ONE or TWO: the
 * first fills the banner, category grid, tag flow, recommended list and history list, and the
 * second stores a vip flag in shared preferences. onResume redraws the mini player from the
 * MediaPlayUtils queue, sets a scroll listener that fades in the title bar as the banner scrolls
 * away, and submits a background task that waits for the music service before registering a
 * play-button callback. Taps open other screens with a Bundle, and the back key exits only on a
 * second press within two seconds.
 */
package com.melrozo.muz.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.adapter.HomeGedanListAdapter;
import com.melrozo.muz.adapter.HomeReboListAdapter;
import com.melrozo.muz.adapter.SongListAdapter;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.ClassIfyBean;
import com.melrozo.muz.bean.HomeIndexBean;
import com.melrozo.muz.bean.HotflagBean;
import com.melrozo.muz.bean.IsVipBean;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.bean.SlideBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.utils.ActivityManagerlist;
import com.melrozo.muz.frame.utils.GlideUtils;
import com.melrozo.muz.frame.utils.MyPopWindow;
import com.melrozo.muz.frame.utils.PermissionsUtil;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.frame.utils.ThreadPoolManager;
import com.melrozo.muz.music.service.MusicService;
import com.melrozo.muz.music.tool.AppCache;
import com.melrozo.muz.music.tool.MediaPlayUtils;
import com.melrozo.muz.view.FlowLayout;
import com.melrozo.muz.view.RoundImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public class HomeActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {


    /**
     * Its measured height sets where the title-bar fade ends in the scroll listener; 500 is used
     * until the banner has been measured.
     */
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Shows "MUZ " followed by the month and day, written in onResume.
     */
    @BindView(R.id.tv_banner_index)
    TextView tvBannerIndex;
    @BindView(R.id.img_singer_icon)
    CircleImageView imgSingerIcon;
    @BindView(R.id.img_music_ing)
    RoundImageView imgMusicIng;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_singer_name)
    TextView tvSingerName;
    /**
     * Shows start_red_icon while MediaPlayUtils reports playing and pause_red_icon otherwise;
     * onResume, onSuccess, onClick and the service callback all redraw it with that same mapping.
     */
    @BindView(R.id.img_btn_music_play)
    ImageView imgBtnMusicPlay;
    @BindView(R.id.rl_music_ing)
    RelativeLayout rlMusicIng;
    @BindView(R.id.tv_biting)
    TextView tvBiting;
    @BindView(R.id.rl_biting)
    RelativeLayout rlBiting;
    @BindView(R.id.recy_biting)
    RecyclerView recyBiting;
    @BindView(R.id.tv_rebo)
    TextView tvRebo;
    @BindView(R.id.rl_rebo)
    RelativeLayout rlRebo;
    FlowLayout flowLayout;
    @BindView(R.id.tv_gequ)
    TextView tvGequ;
    @BindView(R.id.rl_gequ)
    RelativeLayout rlGequ;
    @BindView(R.id.recy_gequ)
    RecyclerView recyGequ;
    @BindView(R.id.tv_layout)
    TextView tvLayout;
    @BindView(R.id.recy_history)
    RecyclerView recyHistory;
    @BindView(R.id.tv_no_history)
    TextView tvNoHistory;
    @BindView(R.id.lin_title_bar)
    LinearLayout linTitleBar;
    /**
     * Its scroll listener, set in onResume, drives the alpha of linTitleBar.
     */
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    /**
     * MediaPlayUtils instance read by onClick and the service callback; it is assigned in onResume
     * and again after the home index loads.
     */
    private MediaPlayUtils mediaPlayUtils;


    /**
     * Factory for the presenter type named in the class's generic parameters.
     */
    public CommonPresenterImp createPersenter() {
        return new CommonPresenterImp();
    }

    public CommonModuleImp createModule() {
        return new CommonModuleImp();
    }

    /**
     * Layout for this screen; it must contain every id that HomeActivity_ViewBinding looks up,
     * because a required view that is missing throws during binding.
     */
    @Override
    public int createLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        // The title bar starts fully transparent, and the scroll listener raises its alpha once
        // the page scrolls past 50 px.
        linTitleBar.setAlpha(0);
        // All listed permissions go through one check; both result callbacks are empty, so the
        // screen carries on the same way whether they are granted or refused.
        String[] permissions = new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_SECURE_SETTINGS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.SYSTEM_ALERT_WINDOW};
        PermissionsUtil.getInstance().checkPermissions(this, permissions, new PermissionsUtil.IPermissionsResult() {
            @Override
            public void permitPermissions() {


            }

            @Override
            public void refusePermissions() {

            }
        });
    }

    /**
     * Title-bar alpha on a 0 to 255 scale, recomputed from scratch on each scroll event.
     */
    float mAlpha = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Two-digit month and day separated by a slash, in the device's default locale and time
        // zone.
        String date = new SimpleDateFormat("MM/dd").format(new Date(System.currentTimeMillis()));
        tvBannerIndex.setText("MUZ "+date);
        mediaPlayUtils = MediaPlayUtils.getInstance();
        // Redraws the mini player from the current playback queue each time the screen comes back
        // to the front, so changes made on other screens show up here.
        List<MusicBean> list = MediaPlayUtils.getInstance().getList();
        if (list != null && list.size() > 0) {
            // Relies on getPosition() being a valid index into this list.
            MusicBean musicBean = list.get(mediaPlayUtils.getPosition());
            Glide.with(this).load(musicBean.getMp3_thumbnail()).into(imgMusicIng);
            tvMusicName.setText(musicBean.getMp3_title());
            tvSingerName.setText(musicBean.getMp3_artist());
            if (mediaPlayUtils.isPlayer()) {
                GlideUtils.loadImg(HomeActivity.this, R.mipmap.start_red_icon, imgBtnMusicPlay);
            } else {
                GlideUtils.loadImg(HomeActivity.this, R.mipmap.pause_red_icon, imgBtnMusicPlay);
            }
        } else {
            // With no queue, the mini player shows the app logo, a placeholder title and artist,
            // and the paused icon.
            GlideUtils.loadImg(HomeActivity.this, R.mipmap.app_logo, imgMusicIng);
            tvMusicName.setText("音乐发烧友");
            tvSingerName.setText("muz");
            GlideUtils.loadImg(HomeActivity.this, R.mipmap.pause_red_icon, imgBtnMusicPlay);
        }

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int bannerHeight = banner.getMeasuredHeight() == 0 ? 500 : banner.getMeasuredHeight();
                int fadeStart = 50;
                // Alpha is 0 up to 50 px, 255 past the banner height, and linear in between with
                // integer math. With a height of 500 and scrollY of 275: (275-50)*255/(500-50) =
                // 57375/450 = 127, which gives an alpha of about 0.5. The middle branch runs only
                // when 50 < scrollY <= bannerHeight, so its divisor is always positive.
                if (scrollView.getScrollY() <= fadeStart) {
                    mAlpha = 0;
                } else if (scrollView.getScrollY() > bannerHeight) {
                    mAlpha = 255;
                } else {
                    mAlpha = (scrollView.getScrollY() - fadeStart) * 255 / (bannerHeight - fadeStart);
                }
                // setAlpha takes a value from 0 to 1, so the 0 to 255 value is scaled down.
                float alpha = mAlpha / 255f;
                linTitleBar.setAlpha(alpha);
            }
        });
        // Submitted on every resume. The runnable is one shared object, so the service it cached
        // survives between runs, and later runs register the callback again without waiting.
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * Waits on a pool thread for the music service, then registers the service's window
     * play-button callback on the UI thread.
     */
    Runnable runnable = new Runnable() {
        MusicService musicService = null;

        @Override
        public void run() {
            // Polls AppCache again and again, with no pause, until it returns a service; only then
            // does the task go on.
            while (musicService == null) {
                musicService = AppCache.getMusicService();
            }
            // The callback touches this screen's views, so it is registered from the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    musicService.setOnWindowPlayBtnClick(new MusicService.OnWindowPlayBtnClick() {
                        @Override
                        public void onWindowPlayBtnClickListener(View v) {
                            // Redraws this screen's play button to match the playback state after
                            // the service's window button is pressed.
                            if (mediaPlayUtils.isPlayer()) {
                                GlideUtils.loadImg(HomeActivity.this, R.mipmap.start_red_icon, imgBtnMusicPlay);
                            } else {
                                GlideUtils.loadImg(HomeActivity.this, R.mipmap.pause_red_icon, imgBtnMusicPlay);
                            }
                        }
                    });
                }
            });
        }
    };

    @Override
    public void initData() {
        super.initData();
        // Both requests reuse the same map, filled by BaseBean.getRequestMap; onSuccess tells
        // their replies apart by ApiConfig ONE and TWO.
        Map<String, Object> pramas = new HashMap<>();
        pramas = BaseBean.getRequestMap(pramas);
        // The reply feeds the banner and every list on the page, in onSuccess case ONE.
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, ConfigUrl.HOME_INDEX, pramas);
        //判断是否是vip
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.TWO, "api/order/checkUser", pramas);
    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object data, Message msg) {
        // Each reply arrives as a raw JSON string and is parsed with gson into the type matching
        // its request.
        String json = (String) data;
        e(json);
        // Hides the loading popup whichever request answered.
        MyPopWindow.dismiss();
        Type type;
        SupperBean supperBean;
        switch (apiConfig) {
            case ONE:
                type = new TypeToken<SupperBean<HomeIndexBean>>() {
                }.getType();
                supperBean = gson.fromJson(json, type);
                // A code of 1 marks success; any other code shows the server's message and leaves
                // the page as it was.
                if (supperBean.code == 1) {
                    initBanner(((HomeIndexBean) supperBean.data).getSlide());
                    initClassify(((HomeIndexBean) supperBean.data).getClassify());
                    initHotFlag(((HomeIndexBean) supperBean.data).getRebo());
                    initMusciList(((HomeIndexBean) supperBean.data).getTuijian());
                    initHistoryList(((HomeIndexBean) supperBean.data).getHistory());
                    // Chooses the mini player's queue: history when it has songs, otherwise
                    // tuijian; if both are null or empty, the existing queue is kept.
                    List<MusicBean> history = ((HomeIndexBean) supperBean.data).getHistory();
                    if (history == null || history.size() == 0) {
                        history = ((HomeIndexBean) supperBean.data).getTuijian();
                    }

                    if (history != null && history.size() > 0) {
                        MusicBean musicBean = history.get(0);
                        // Replaces the playback queue, moves to its first song and then redraws
                        // the mini player from that song.
                        MediaPlayUtils.getInstance().create(history, 0, false);
                        mediaPlayUtils = MediaPlayUtils.getInstance();
                        mediaPlayUtils.setPosition(0);
                        GlideUtils.loadImg(HomeActivity.this, musicBean.getMp3_thumbnail(), imgMusicIng);
                        tvMusicName.setText(musicBean.getMp3_title());
                        tvSingerName.setText(musicBean.getMp3_artist());
                        if (mediaPlayUtils.isPlayer()) {
                            GlideUtils.loadImg(HomeActivity.this, R.mipmap.start_red_icon, imgBtnMusicPlay);
                        } else {
                            GlideUtils.loadImg(HomeActivity.this, R.mipmap.pause_red_icon, imgBtnMusicPlay);
                        }
                    }
                    // Starts MusicService after every successful home load, whether or not a queue
                    // was set.
                    startService(new Intent(this, MusicService.class));
                } else {
                    showToast(supperBean.msg);
                }
                break;
            // Stores the vip answer under the key "vip"; when the code is not 1, the value stored
            // earlier is left unchanged.
            case TWO:
                type = new TypeToken<SupperBean<IsVipBean>>() {
                }.getType();
                supperBean = gson.fromJson(json, type);
                if (supperBean.code == 1) {
                    // Only is_vip == 1 counts as vip; any other value stores false.
                    if (((IsVipBean) supperBean.data).getIs_vip() == 1) {
                        //表示当前有权限
                        SharedPrefrenceUtils.saveBoolean(this, "vip", true);
                    } else {
                        SharedPrefrenceUtils.saveBoolean(this, "vip", false);
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * setImages receives SlideBean objects, which is why the image loader casts each path back to
     * SlideBean to get its URL.
     */
    public void initBanner(List<SlideBean> list) {
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideUtils.loadImg(context, ((SlideBean) path).getUrl(), imageView);
            }
        });
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        // Advances to the next slide every 3000 ms.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    /**
     * 毕挺
     *
     * @param list
     */
    public void initClassify(List<ClassIfyBean> list) {
        // Two-column grid of ClassIfyBean items; a tap opens MusicListActivity in CLASSIFY mode
        // with the tapped bean.
        HomeGedanListAdapter adapter = new HomeGedanListAdapter(list, this);
        recyBiting.setAdapter(adapter);
        // Turns off the list's own nested scrolling so the outer NestedScrollView scrolls the
        // whole page and its listener keeps seeing the offset.
        recyBiting.setNestedScrollingEnabled(false);
        recyBiting.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.setOnItemClick(new HomeGedanListAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                // position indexes the same list that was given to the adapter.
                ClassIfyBean bean = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("type", MusicListActivity.CLASSIFY);
                bundle.putSerializable("bean", bean);
                openActivity(MusicListActivity.class, bundle);

            }
        });
    }


    public void initHotFlag(List<HotflagBean> list) {
        // flowLayout has no binding, so it is fetched here on each call.
        flowLayout = findViewById(R.id.flow_layout);
        HomeReboListAdapter adapter = new HomeReboListAdapter(this, list);
        flowLayout.setAdapter(adapter);
        flowLayout.setOnItemClick(new FlowLayout.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                HotflagBean bean = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("type", MusicListActivity.FLAG);
                bundle.putSerializable("bean", bean);
                // Besides the bean, the tag title is passed on its own under "flag" for
                // MusicListActivity in FLAG mode.
                bundle.putString("flag", list.get(position).getTitle());
                openActivity(MusicListActivity.class, bundle);
            }
        });

    }


    /**
     * Vertical list of songs; a tap opens MusicPlayActivity with the whole list and the tapped
     * index.
     */
    public void initMusciList(List<MusicBean> list) {
        final SongListAdapter adapter = new SongListAdapter(this, list);
        recyGequ.setAdapter(adapter);
        recyGequ.setNestedScrollingEnabled(false);
        recyGequ.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new SongListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MusicBean item, List<MusicBean> list) {
                Bundle bundle = new Bundle();
                // putParcelableArrayList needs an ArrayList, so the list from the adapter is
                // copied into one.
                bundle.putParcelableArrayList("list", new ArrayList<>(list));
                bundle.putInt("position", position);
                openActivity(MusicPlayActivity.class, bundle);
            }
        });
    }

    /**
     * Works like initMusciList, but also shows the "no history" text for a null or empty list and
     * hides it otherwise.
     */
    public void initHistoryList(List<MusicBean> list) {
        if (list == null || list.size() == 0) {
            tvNoHistory.setVisibility(View.VISIBLE);
        } else {
            tvNoHistory.setVisibility(View.GONE);
        }
        // The adapter is created even when the list is null or empty.
        final SongListAdapter adapter = new SongListAdapter(this, list);
        recyHistory.setAdapter(adapter);
        recyHistory.setNestedScrollingEnabled(false);
        recyHistory.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new SongListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MusicBean item, List<MusicBean> list) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", new ArrayList<>(list));
                bundle.putInt("position", position);
                openActivity(MusicPlayActivity.class, bundle);
            }
        });
    }


    /**
     * Any failed request shows the generic network-error toast and hides the loading popup;
     * nothing is retried.
     */
    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message msg) {
        showToast(netWorkError);
        MyPopWindow.dismiss();
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    /**
     * 按两次返回键退出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t and another at t+1500 ms falls within 2000 ms, so the app
            // exits; a second press at t+2500 ms shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManagerlist.getInstance().AppExit(this);
            }
            // Back is consumed here either way, so the default back handling never runs for this
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These six view ids reach this method through the listeners set in HomeActivity_ViewBinding.
     */
    @OnClick({R.id.img_singer_icon, R.id.img_btn_music_play, R.id.rl_rebo, R.id.rl_gequ,
            R.id.rl_biting, R.id.rl_music_item})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_singer_icon:
                openActivity(PersonalCenterActivity.class);
                break;
            case R.id.img_btn_music_play:
                // Pausing always happens, but starting needs MediaPlayUtils.isCacheSuccess;
                // without it, only a toast is shown and the icon stays as it was.
                if (mediaPlayUtils.isPlayer()) {
                    mediaPlayUtils.getAction().pause();
                    GlideUtils.loadImg(HomeActivity.this, R.mipmap.pause_red_icon, imgBtnMusicPlay);
                } else {
                    if (MediaPlayUtils.isCacheSuccess) {
                        mediaPlayUtils.getAction().start();
                        GlideUtils.loadImg(HomeActivity.this, R.mipmap.start_red_icon, imgBtnMusicPlay);
                    } else {
                        showToast("当前没有音乐播放");
                    }

                }

                break;
            case R.id.rl_rebo:
                openActivity(MoveHotflagActivity.class);
                break;
            case R.id.rl_gequ:
                openActivity(MoveTuijianListActivity.class);
                break;
            case R.id.rl_biting:
                openActivity(MusicClassifyListActivity.class);
                break;
            case R.id.rl_music_item:
                // Opens the player on the current queue and position, but only when isCacheSuccess
                // is set.
                if (MediaPlayUtils.isCacheSuccess) {
                    Bundle bundle = new Bundle();
                    // The queue is copied into an ArrayList because the Bundle method needs one.
                    bundle.putParcelableArrayList("list", new ArrayList<>(mediaPlayUtils.getList()));
                    bundle.putInt("position", mediaPlayUtils.getPosition());
                    openActivity(MusicPlayActivity.class, bundle);
                } else {
                    showToast("当前没有播放音乐");
                }
                break;
        }
    }
}

/*
 * Plays a list of songs as vertical full-screen pages, one song per page, driven by the shared
 * MediaPlayUtils player. initOnePageMusicConfig and switchMusiced each point the player at a
 * position, request that song's content, attach a visualizer and post a BaseMessage to handler.
 * The handler then wires that page's seek bar, play button and time labels to the player, and sets
 * the completion rule that picks the next song from the player's loop status. The music service's
 * floating window is closed on entry and shown again in onDestroy, which also detaches the
 * player's listeners.
 */
package com.melrozo.muz.activity;

import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrozo.muz.R;
import com.melrozo.muz.activity.memberpurchase.MemberPurchaseActivity;
import com.melrozo.muz.adapter.MusicListAdapter;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.BaseMessage;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.interfaces.OnClickPopup;
import com.melrozo.muz.frame.utils.GlideUtils;
import com.melrozo.muz.music.tool.AppCache;
import com.melrozo.muz.music.tool.MediaPlayUtils;
import com.melrozo.muz.utils.MyOnSeekBarChangeListener;
import com.melrozo.muz.utils.MyOnViewPagerListener;
import com.melrozo.muz.utils.TimeUtils;
import com.melrozo.muz.view.manager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class MusicPlayActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {

    @BindView(R.id.recy_music_list)
    RecyclerView recyMusicList;
    @BindView(R.id.img_finish)
    ImageView imgFinish;
    /**
     * The shared player as last used by this screen; initView sets it through
     * initOnePageMusicConfig before anything else, and onDestroy relies on that.
     */
    private MediaPlayUtils instance;

    @Override
    public int createLayout() {
        return R.layout.activity_music_play;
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
        // The caller supplies the song list and the index to start at, as MusicListActivity puts
        // them.
        ArrayList<MusicBean> list = getIntent().getExtras().getParcelableArrayList("list");
        int position = getIntent().getExtras().getInt("position");

        AppCache.getMusicService().closeWindow();

        ViewPagerLayoutManager pagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyMusicList.setLayoutManager(pagerLayoutManager);
        MusicListAdapter playerAdapter = new MusicListAdapter(this, list);
        recyMusicList.setAdapter(playerAdapter);
        // Swiping to another page switches playback to that page's song.
        pagerLayoutManager.setOnViewPagerListener(new MyOnViewPagerListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                switchMusiced(position, list);
            }
        });

        // The starting song is set up here, at the index passed in, before any swipe happens.
        initOnePageMusicConfig(list, position);

        // When the adapter reports a song that needs membership, a two-button popup either opens
        // the purchase screen or simply closes.
        playerAdapter.setOnNotVipListener(() -> {
            showPopuWindow("您还不是会员，成为会员可享受高品质音乐DJ，是否开通会员？", "开通会员", "关闭", new OnClickPopup() {
                @Override
                public void clickOk() {
                    openActivity(MemberPurchaseActivity.class);
                    dismissPopupwindow();
                }

                @Override
                public void clickNo() {
                    dismissPopupwindow();
                }
            });
        });

    }


    int num = 0;

    /**
     * Always creates fresh playback for the swiped-to position, unlike initOnePageMusicConfig,
     * which keeps a song whose URL already matches; the page's view holder is looked up once and
     * receives the player's FFT data for its visualizer.
     */
    private void switchMusiced(int position, ArrayList<MusicBean> list) {
        MusicListAdapter.ViewHolder holder = (MusicListAdapter.ViewHolder) recyMusicList.findViewHolderForPosition(position);
        instance = MediaPlayUtils.getInstance();
        MediaPlayUtils.Action action = instance.create(list, position);
        getMusicContent(list.get(position).getId() + "");
        instance.setPosition(position);
        Visualizer visualizer = instance.setListener((visualizer1, fft, samplingRate) -> {
            holder.visualizer.onFftDataCapture(visualizer1, fft, samplingRate);
        });

        AppCache.getMusicService().showNotification();

        Message message = new Message();
        message.obj = new BaseMessage(visualizer, holder, action, instance);
        handler.sendMessage(message);
    }

    /**
     * Created on the main thread, so messages posted from the waiting thread in
     * initOnePageMusicConfig are handled there; each message sets the player's completion,
     * next/last and progress listeners again for the page it carries, so the newest page is the
     * one driven.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMessage obj = (BaseMessage) msg.obj;
            MusicListAdapter.ViewHolder holder = obj.holder;
            MediaPlayUtils.Action action = obj.action;
            MediaPlayUtils instance = obj.instance;
            Visualizer visualizer = obj.visualizer;
            // The next song is chosen by getWhileStatus: 2 stops after the last song, 1 wraps to
            // the first, 3 picks any index at random.
            instance.setOnCompletionListener(mediaPlayer -> {
                int whileStatus = instance.getWhileStatus();
                switch (whileStatus) {
                    case 2:
                        //列表播放
                        List<MusicBean> list = instance.getList();
                        //自动播放下一个MusicBean
                        int nextPos = instance.getPosition() + 1;
                        // With 5 songs the last one is at position 4, so nextPos 5 equals the size
                        // and playback stops there.
                        if (nextPos == list.size()) {
                            return;
                        }
                        initOnePageMusicConfig(new ArrayList<>(list), nextPos);
                        break;

                    case 1:
                        //列表循环
                        List<MusicBean> list1 = instance.getList();
                        //自动播放下一个MusicBean
                        int nextPos1 = instance.getPosition() + 1;
                        // The same case in loop mode starts over at index 0 instead of stopping.
                        if (nextPos1 == list1.size()) {
                            initOnePageMusicConfig(new ArrayList<>(list1), 0);
                            return;
                        }
                        initOnePageMusicConfig(new ArrayList<>(list1), nextPos1);
                        break;

                    case 3:
                        //列表随机
                        List<MusicBean> list2 = instance.getList();
                        //自动播放下一个MusicBean
                        int nextPos2 = new Random().nextInt(list2.size());
                        initOnePageMusicConfig(new ArrayList<>(list2), nextPos2);
                        break;
                }

            });

            //监听MusicBean的切换
            instance.setOnNextOrLastListener(new MediaPlayUtils.OnNextOrLastListener() {
                @Override
                public void onNext() {
                    recyMusicList.scrollToPosition(instance.getPosition());
                }

                @Override
                public void onLast() {
                    recyMusicList.scrollToPosition(instance.getPosition());
                }
            });

            //监听MusicBean的执行状态
            instance.setOnPlayerListener((position, duration) -> {
                num = 0;
                int duration1 = instance.getMediaPlayer().getDuration();
                holder.tvAllTime.setText(TimeUtils.timeParse(duration1));
                holder.seekBar.setMax(duration1);

                holder.seekBar.setMax(duration1);

                holder.seekBar.setProgress((int) position);
                holder.tvDurationTime.setText(TimeUtils.timeParse(position));

                AppCache.getMusicService().showNotification();

                if (instance.isPlayer()) {
                    GlideUtils.loadImg(getApplicationContext(), R.mipmap.img_pause_icon, holder.imgBtnMusicPlay);
                } else {
                    GlideUtils.loadImg(getApplicationContext(), R.mipmap.img_play_icon, holder.imgBtnMusicPlay);
                }
            });

            holder.seekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeking happens only when the drag ends, to the bar's progress, which is in
                    // the same unit as the duration set as its maximum.
                    action.setTime(seekBar.getProgress());
                }
            });

            holder.imgBtnMusicPlay.setOnClickListener(view -> {
                // The player's own state decides, since a tap on the page pauses it without this
                // button.
                if (instance.isPlayer()) {
                    // Pausing also stops the visualizer and resuming turns it back on; with no
                    // visualizer the resume branch does nothing.
                    visualizer.setEnabled(false);
                    action.pause();
                    GlideUtils.loadImg(getApplicationContext(), R.mipmap.img_play_icon, holder.imgBtnMusicPlay);
                } else if (visualizer != null) {
                    visualizer.setEnabled(true);
                    action.continuePlay();
                    GlideUtils.loadImg(getApplicationContext(), R.mipmap.img_pause_icon, holder.imgBtnMusicPlay);
                    holder.imgBtnMusicPlay.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    /**
     * Posts the song id as "mid" under ApiConfig.SEVEN; onSuccess and onError are empty, so the
     * reply does not change this screen.
     */
    public void getMusicContent(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("mid", id);
        Map<String, Object> requestMap = BaseBean.getRequestMap(map);
        presenter.universalNode(false, RequestConfig.POST_DATA, ApiConfig.SEVEN, ConfigUrl.GET_MUSIC_CONTENT, requestMap);
    }


    /**
     * Scrolls to the page and points the shared player at the position; if the player's current
     * URL already equals this song's mp3_url it keeps that playback and only swaps in the list,
     * otherwise it creates new playback. The page's view holder may not exist yet right after the
     * scroll, so the visualizer callback looks it up on demand.
     */
    private void initOnePageMusicConfig(ArrayList<MusicBean> list, int position) {
        recyMusicList.scrollToPosition(position);
        // Lets the visualizer callback store the holder once it is found and the waiting thread
        // below see it.
        AtomicReference<MusicListAdapter.ViewHolder> holder = new AtomicReference<>();
        instance = MediaPlayUtils.getInstance();


        instance.setPosition(position);
        MusicBean musicBean = list.get(position);

        getMusicContent(musicBean.getId() + "");

        String urlPosition = MediaPlayUtils.getInstance().getUrlPosition();
        MediaPlayUtils.Action action;
        // Returning to the song that is already loaded therefore does not call create again.
        if (!musicBean.getMp3_url().equals(urlPosition)) {
            action = instance.create(list, position);
        } else {
            action = instance.getAction();
            instance.setList(list);
        }
        Visualizer musicVisualizer = instance.setListener((visualizer, fft, samplingRate) -> {
            if (holder.get() == null) {
                holder.set((MusicListAdapter.ViewHolder) recyMusicList.findViewHolderForPosition(position));
            }
            if (holder.get() != null) {
                holder.get().visualizer.onFftDataCapture(visualizer, fft, samplingRate);
            }
        });
        // A song that cannot be opened has no player, so no visualizer and nothing to wire.
        if (musicVisualizer == null) return;
        musicVisualizer.setEnabled(true);
        MediaPlayUtils.Action finalAction = action;
        // Spins until the visualizer callback has stored the holder, then posts the bundle to
        // handler so the page's controls are wired on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (holder.get() == null || "null".equals(holder) || "null".equals(holder.get())) {
                    if (holder.get() != null) {
                        Message message = new Message();
                        message.obj = new BaseMessage(musicVisualizer, holder.get(), finalAction, instance);
                        handler.sendMessage(message);
                        break;
                    }
                }
                if (holder.get() != null) {
                    Message message = new Message();
                    message.obj = new BaseMessage(musicVisualizer, holder.get(), finalAction, instance);
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object result, Message message) {

    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the listeners that tie the player to this screen's pages, so the player no
        // longer acts on them; showWindow below sets the window's progress listener again.
        instance.setOnCompletionListener(null);
        instance.setOnNextOrLastListener(null);
        instance.setOnPlayerListener(null);
        // Visualizer capture is switched off as well, since the pages it drew on are going away.
        instance.setVisualizerEnable(false);
        AppCache.getMusicService().showWindow();
    }

    /**
     * The close icon only finishes the screen; onDestroy does the player cleanup.
     */
    @OnClick(R.id.img_finish)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Runs playback as a foreground service. On creation it attaches to the MediaPlayUtils singleton
 * and publishes itself through AppCache. It then posts an ongoing notification built from
 * RemoteViews and, when the overlay check passes, adds a draggable floating window. Progress
 * callbacks from MediaPlayUtils refresh the window's time, play icon and thumbnail, and rebuild
 * the notification whenever an OnWindowPlayBtnClick listener is set. Headset, Bluetooth and
 * media-button events reach the listener methods at the bottom, which act only when a track is
 * cached and the list is non-empty. Touch coordinates live in static fields shared by the touch
 * listener and needIntercept, and onDestroy undoes each registration made in onCreate.
 */
package com.melrozo.muz.music.service;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.melrozo.muz.R;
import com.melrozo.muz.activity.MusicPlayActivity;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.frame.utils.DensityUtil;
import com.melrozo.muz.frame.utils.GlideUtils;
import com.melrozo.muz.music.receives.HeadsetButtonReceiver;
import com.melrozo.muz.music.receives.NotificationReceives;
import com.melrozo.muz.music.tool.AppCache;
import com.melrozo.muz.music.tool.MediaPlayUtils;
import com.melrozo.muz.utils.ImageFilter;
import com.melrozo.muz.utils.TimeUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service implements HeadsetButtonReceiver.onHeadsetListener {
    /**
     * Static and shared by every instance: showWindow fills it before addView, and the touch
     * listener later rewrites only x and y before each updateViewLayout.
     */
    private static WindowManager.LayoutParams param = new WindowManager.LayoutParams();
    private static int mStartY;   //触点起始坐标Y
    private static int mStartX;  //触点起始坐标X
    /**
     * An end point of (0,0) means no move has been recorded yet. showWindow and a drag's ACTION_UP
     * reset it, so needIntercept stays false until the next ACTION_MOVE.
     */
    private static int mEndY;  //触点结束坐标Y
    private static int mEndX;   //触点结束坐标X
    private WindowManager mWindowManager;
    private NotificationManager manager;
    private RemoteViews remoteViews;
    /**
     * When set, every progress tick calls it with a null view and then rebuilds the notification,
     * so the notification is refreshed only while someone is listening.
     */
    OnWindowPlayBtnClick onWindowPlayBtnClick;
    private HeadsetButtonReceiver bluetoothReceiver;
    private View windowView;
    private MediaPlayUtils mediaPlayUtils;
    long lastClickTime;
    private static final long DOUBLE_TIME = 800;
    long currentTimeMillis = 0;


    public MusicService() {
    }

    /**
     * Returning null means clients cannot bind. The running instance is instead published through
     * AppCache in onCreate.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }


    public void setOnWindowPlayBtnClick(OnWindowPlayBtnClick onWindowPlayBtnClick) {
        this.onWindowPlayBtnClick = onWindowPlayBtnClick;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mediaPlayUtils must be assigned before showNotification and showWindow, because both
        // read player state and the track list from it.
        mediaPlayUtils = MediaPlayUtils.getInstance();
        mediaPlayUtils.isNotNULL = true;
        MediaPlayUtils.getInstance().setVisualizerEnable(true);
        AppCache.setMusicService(this);
        MediaPlayUtils.getInstance().startListener();
        remoteViews = new RemoteViews(getPackageName(), R.layout.customnotice);
        showNotification();
        showWindow();
        // This receiver instance is registered here for connection-state and becoming-noisy
        // broadcasts, and this service becomes its listener for the play, pause and skip callbacks
        // below.
        bluetoothReceiver = new HeadsetButtonReceiver();
        //实例化过滤器
        IntentFilter intentFilter = new IntentFilter();
        bluetoothReceiver.setOnHeadsetListener(this);
        //注册蓝牙监听
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        //注册耳机监听
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(bluetoothReceiver, intentFilter);

        registerHeadsetReceiver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this relies on onCreate having completed its registerReceiver call.
        unregisterReceiver(bluetoothReceiver);
        // The media-button registration, the headset listener and the floating window go with the
        // service too.
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(
                new ComponentName(getPackageName(), HeadsetButtonReceiver.class.getName()));
        bluetoothReceiver.setOnHeadsetListener(null);
        closeWindow();
        // Cleared only after the window is gone, undoing the flag onCreate set before building any
        // UI.
        mediaPlayUtils.isNotNULL = false;
        // The foreground notification and the cached instance go with the service.
        if (manager != null) {
            // Uses the same id 14 passed to startForeground. manager is assigned only on SDK 26
            // and up, so on older versions this cancel is skipped.
            manager.cancel(14);
        }
        AppCache.setMusicService(null);
    }


    /**
     * 控制耳机监听
     */
    public void registerHeadsetReceiver() {
        // Registers by component name, not by the bluetoothReceiver instance, so media-button
        // events target the HeadsetButtonReceiver class. onDestroy unregisters the same component.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), HeadsetButtonReceiver.class.getName());
        am.registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    /**
     * 判断是否有悬浮窗权限
     */
    public static boolean getAppOps(Context context) {
        // Stays false on every failure path: a null service, a missing method, or any exception
        // from reflection or the Integer cast. A failed check therefore leaves the floating window
        // hidden.
        boolean flag = false;
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return flag;
            }
            Class c = object.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = c.getMethod("checkOp", parameterTypes);
            if (method == null) {
                return flag;
            }
            Object[] args = new Object[3];
            args[0] = 24;
            // Outside an incoming binder call, getCallingUid returns this process's own uid, so
            // the check is made for the app itself.
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            // Reflectively calls checkOp with op code 24, the calling uid and this package name. A
            // result of MODE_ALLOWED counts as granted.
            int mode = (Integer) method.invoke(object, args);
            flag = mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return flag;
    }

    /*
     * 显示窗口悬浮窗
     * */
    public void showWindow() {
        // Clears any leftover end point so the first touches on a freshly shown window are not
        // mistaken for a drag.
        mEndX = 0;
        mEndY = 0;
        // The view is inflated only once and then reused. Later calls rebind its listeners to the
        // same view.
        if (windowView == null) {
            windowView = LayoutInflater.from(MusicService.this).inflate(R.layout.window_layout, null);
        }
        // A tap opens MusicPlayActivity with a copy of the current list and position.
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        windowView.setOnClickListener(v -> {
            if (MediaPlayUtils.isCacheSuccess) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", new ArrayList<>(MediaPlayUtils.getInstance().getList()));
                bundle.putInt("position", MediaPlayUtils.getInstance().getPosition());
                Intent musicPlayIntent = new Intent(MusicService.this, MusicPlayActivity.class);
                musicPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                musicPlayIntent.putExtras(bundle);
                startActivity(musicPlayIntent);
            } else {
                Toast.makeText(MusicService.this, "当前没有播放音乐", Toast.LENGTH_SHORT).show();
            }
        });
        TextView windowMusicTime = windowView.findViewById(R.id.tv_music_time);
        ImageView windowImgBtnMusicPlay = windowView.findViewById(R.id.img_btn_music_play);
        ImageView windowImgMusicIcon = windowView.findViewById(R.id.img_music_icon);
        // After pausing, the button shows the pause icon; after starting, it shows the play icon.
        // The icon therefore reflects the state just set.
        windowImgBtnMusicPlay.setOnClickListener(v -> {
            if (MediaPlayUtils.isCacheSuccess) {
                if (mediaPlayUtils.isPlayer()) {
                    mediaPlayUtils.getAction().pause();
                    GlideUtils.loadImg(MusicService.this, R.mipmap.window_pause_icon, windowImgBtnMusicPlay);
                } else {
                    mediaPlayUtils.getAction().start();
                    GlideUtils.loadImg(MusicService.this, R.mipmap.window_play_icon, windowImgBtnMusicPlay);
                }
            } else {
                Toast.makeText(MusicService.this, "当前没有音乐播放", Toast.LENGTH_SHORT).show();
            }
        });
        // The progress listener is installed only if something is playing or a track is cached.
        // Otherwise the window shows the app logo, 00:00 and the pause icon.
        if (mediaPlayUtils.isPlayer() || MediaPlayUtils.isCacheSuccess) {
            mediaPlayUtils.setOnPlayerListener((progress, max) -> {
                // Needs a non-empty list and a valid position. The thumbnail is the playing
                // track's, read on each tick, so it follows next and previous.
                MusicBean musicBean = mediaPlayUtils.getList().get(mediaPlayUtils.getPosition());
                windowMusicTime.setText(TimeUtils.timeParse(progress));
                if (onWindowPlayBtnClick != null) {
                    onWindowPlayBtnClick.onWindowPlayBtnClickListener(null);
                    showNotification();
                }
                // Resetting the icon on every tick keeps it correct after state changes made
                // elsewhere, such as from the notification or headset keys.
                if (mediaPlayUtils.isPlayer()) {
                    GlideUtils.loadImg(MusicService.this, R.mipmap.window_play_icon, windowImgBtnMusicPlay);
                } else {
                    GlideUtils.loadImg(MusicService.this, R.mipmap.window_pause_icon, windowImgBtnMusicPlay);
                }
                GlideUtils.loadImg(MusicService.this, musicBean.getMp3_thumbnail(), windowImgMusicIcon);
            });
            GlideUtils.loadImg(MusicService.this, R.mipmap.window_play_icon, windowImgBtnMusicPlay);
        } else {
            GlideUtils.loadImg(MusicService.this, R.mipmap.app_logo, windowImgMusicIcon);
            windowMusicTime.setText("00:00");
            GlideUtils.loadImg(MusicService.this, R.mipmap.window_pause_icon, windowImgBtnMusicPlay);
        }

        // ACTION_DOWN stores the start point. Once needIntercept reports a drag, each ACTION_MOVE
        // places the window centred horizontally on the finger, with its bottom edge at the
        // finger. Example: with the finger at raw (400, 900) and a 340x112 px view, param becomes
        // x = 400 - 170 = 230 and y = 900 - 112 = 788.
        windowView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mEndX = (int) event.getRawX();
                    mEndY = (int) event.getRawY();
                    if (needIntercept()) {
                        param.x = mEndX - (windowView.getWidth() / 2);
                        param.y = mEndY - windowView.getHeight();
                        mWindowManager.updateViewLayout(windowView, param);
                        return true;
                    }
                    break;
                // On release the window snaps to the left edge (x = 0) at the finger's height. The
                // event is consumed only after a drag, so a plain tap returns false and still
                // reaches the click listener.
                case MotionEvent.ACTION_UP:
                    float y = event.getRawY();
                    param.x = 0;
                    param.y = (int) y - windowView.getHeight() + DensityUtil.dip2px(this, 0);
                    // mWindowManager is null when the overlay check failed, because the window was
                    // never added.
                    if (mWindowManager != null) {
                        mWindowManager.updateViewLayout(windowView, param);
                    }
                    if (needIntercept()) {
                        mEndX = 0;
                        mEndY = 0;
                        return true;
                    }
                    break;
            }
            return false;
        });

        // Without overlay permission, the method returns after wiring the views. mWindowManager
        // stays null, and closeWindow later does nothing.
        if (!getAppOps(this)) {
            return;
        }
        mWindowManager =
                (WindowManager) getSystemService(Context.WINDOW_SERVICE);


        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        param.format = PixelFormat.RGBA_8888;
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH; //取消底部虚拟键盘的高度适配
        param.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;//允许窗口超出屏幕边界
        param.alpha = 1F;
        param.gravity = Gravity.LEFT | Gravity.TOP;
        param.x = 0;
        // Example: if getScreenHeight returns 1920, y = (int) (1920 / 1.2) = 1600, placing the
        // window about five-sixths of the way down.
        param.y = (int) (AppCache.getScreenHeight() / 1.2);//距顶部的距离
        param.width = DensityUtil.dip2px(MusicService.this, 170);
        param.height = DensityUtil.dip2px(MusicService.this, 56);
        // This overwrites the type set above. TYPE_APPLICATION_OVERLAY is required for overlays
        // from SDK 26 (O) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*Android 8.0 及以上使用 TYPE_APPLICATION_OVERLAY*/
            param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWindowManager.addView(windowView, param);

    }

    public void closeWindow() {
        // A null manager means the window was never added or was already removed. Nulling it
        // afterwards makes a second call a no-op.
        if (mWindowManager != null) {
            mWindowManager.removeView(windowView);
            mWindowManager = null;
        }
    }


    public void showNotification() {
        // This runs on every rebuild. Creating a channel whose id already exists does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("14", "MUZ", NotificationManager.IMPORTANCE_HIGH);
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        final RemoteViews normalView = new RemoteViews(getPackageName(), R.layout.layout_notifition_layout);
        // Both the play-button image and the visualizer follow isPlayer together with
        // isCacheSuccess. A playing but uncached state therefore shows the paused look with the
        // visualizer off.
        if (mediaPlayUtils.isPlayer() && MediaPlayUtils.isCacheSuccess) {
            normalView.setImageViewBitmap(R.id.img_the_play, BitmapFactory.decodeResource(getResources(), R.mipmap.start_red_icon));
            mediaPlayUtils.setVisualizerEnable(true);
        } else {
            normalView.setImageViewBitmap(R.id.img_the_play, BitmapFactory.decodeResource(getResources(), R.mipmap.pause_red_icon));
            mediaPlayUtils.setVisualizerEnable(false);
        }
        List<MusicBean> list = mediaPlayUtils.getList();
        // Title, artist and thumbnail are filled in only for a non-empty list, and getPosition
        // must then be a valid index into it.
        if (list != null && list.size() > 0) {
            MusicBean musicBean = list.get(mediaPlayUtils.getPosition());
            String thumbnailUrl = musicBean.getMp3_thumbnail();
            normalView.setTextViewText(R.id.tv_music_name, musicBean.getMp3_title());
            normalView.setTextViewText(R.id.tv_music_singer, musicBean.getMp3_artist());

            ImageFilter imageFilter = new ImageFilter(1);
            // A null bitmap is sent through the error path, so the icon falls back to the app logo
            // whether loading fails or yields nothing.
            imageFilter.returnBitMap(this, thumbnailUrl, new ImageFilter.OnImageLoadListener() {
                @Override
                public void onImageLoadSuccess(Bitmap bitMap) {
                    if (bitMap == null) {
                        onImageLoadError(null);
                        return;
                    }
                    normalView.setImageViewBitmap(R.id.img_music_icon, bitMap);
                }

                @Override
                public void onImageLoadError(Exception e) {
                    normalView.setImageViewBitmap(R.id.img_music_icon, BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo));
                }
            });
        }

        //点击事件组件区域
        Intent intent = new Intent(this, NotificationReceives.class);
        intent.setAction("lin_item_view");
        // Each button gets its own request code (0 to 3) and its own action string.
        // NotificationReceives tells the clicks apart by action.
        final PendingIntent itemPendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        normalView.setOnClickPendingIntent(R.id.lin_item_view, itemPendingIntent);

        //开始暂停
        Intent intentPlay = new Intent(this, NotificationReceives.class);
        intentPlay.setAction("play");
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(this, 1, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
        normalView.setOnClickPendingIntent(R.id.img_the_play, playPendingIntent);

        //下一曲
        Intent intentNext = new Intent(this, NotificationReceives.class);
        intentNext.setAction("next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 2, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        normalView.setOnClickPendingIntent(R.id.img_the_speed, nextPendingIntent);

        //上一曲
        Intent intentPrevious = new Intent(this, NotificationReceives.class);
        intentPrevious.setAction("last");
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(this, 3, intentPrevious, PendingIntent.FLAG_UPDATE_CURRENT);
        normalView.setOnClickPendingIntent(R.id.img_the_fast, previousPendingIntent);
        NotificationCompat.Builder notificationCompat =
                new NotificationCompat.Builder(this);


        // setOngoing keeps the notification from being swiped away, and setDefaults(0) turns off
        // default sound, vibration and lights. Tapping the body fires the same lin_item_view
        // broadcast as the item area.
        notificationCompat.setSmallIcon(R.mipmap.app_logo)
                .setChannelId("14")
                .setOngoing(true)
                .setDefaults(0)
                .setContent(normalView)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(itemPendingIntent);

        Notification notification = notificationCompat.build();
        // Posted through startForeground on every SDK level, so from 26 (O) on the service also
        // keeps running while the app is in the background; the channel above is created first.
        startForeground(14, notification);
    }

    /**
     * 判断是否为拖动：起止点在任一方向上移动超过30像素，且已记录结束坐标
     */
    private static boolean needIntercept() {
        // Example: start (100, 500) and end (120, 540) give dy = 40 > 30, so it counts as a drag.
        // An end of (0, 0) never counts, however far the start point is.
        return (Math.abs(mStartX - mEndX) > 30
                || Math.abs(mStartY - mEndY) > 30)
                && !(mEndY == 0 && mEndX == 0);
    }

    @Override
    public void receiverPlay() {
        // Resumes with continuePlay rather than start, so playback picks up from the paused
        // position.
        List<MusicBean> list = mediaPlayUtils.getList();
        // Continues a paused song; a playing one keeps playing. Every media-key handler requires a
        // cached track and a non-empty list, and otherwise only shows a toast.
        if (MediaPlayUtils.isCacheSuccess && list != null && list.size() != 0) {
            Toast.makeText(this, "播放", Toast.LENGTH_SHORT).show();
            if (!mediaPlayUtils.isPlayer()) {
                mediaPlayUtils.getAction().continuePlay();
            }
        } else {
            Toast.makeText(this, "当前无播放音乐", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void receiverPause() {
        // The toast is shown whether or not anything was playing, but pause is called only when
        // the player reports playing.
        boolean isPlay = mediaPlayUtils.isPlayer();
        List<MusicBean> list = mediaPlayUtils.getList();
        if (MediaPlayUtils.isCacheSuccess && list != null && list.size() != 0) {
            Toast.makeText(MusicService.this, "暂停", Toast.LENGTH_SHORT).show();
            if (isPlay) {
                mediaPlayUtils.getAction().pause();
            }
        } else {
            Toast.makeText(this, "当前无播放音乐", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void playOrPause() {
        // Toggles on the state read before the check and, unlike the other handlers, shows no
        // toast on success.
        boolean isPlay = mediaPlayUtils.isPlayer();
        List<MusicBean> list = mediaPlayUtils.getList();
        if (MediaPlayUtils.isCacheSuccess && list != null && list.size() != 0) {
            if (isPlay) {
                mediaPlayUtils.getAction().pause();
            } else {
                mediaPlayUtils.getAction().continuePlay();
            }
        } else {
            Toast.makeText(this, "当前无播放音乐", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void playNext() {
        List<MusicBean> list = mediaPlayUtils.getList();
        if (MediaPlayUtils.isCacheSuccess && list != null && list.size() != 0) {
            Toast.makeText(this, "下一首", Toast.LENGTH_SHORT).show();
            // Moving to the next track is left entirely to MediaPlayUtils.next. Here only the
            // cache and the list are checked first.
            mediaPlayUtils.next();
        } else {
            Toast.makeText(this, "当前无播放音乐", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void playPrevious() {
        List<MusicBean> list = mediaPlayUtils.getList();
        if (MediaPlayUtils.isCacheSuccess && list != null && list.size() != 0) {
            Toast.makeText(this, "上一首", Toast.LENGTH_SHORT).show();
            // The mirror of playNext: moving back is done by MediaPlayUtils.last, after the same
            // guard.
            mediaPlayUtils.last();
        } else {
            Toast.makeText(this, "当前无播放音乐", Toast.LENGTH_SHORT).show();
        }
    }

    //播放进度更新时回调，用于刷新界面
    public interface OnWindowPlayBtnClick {
        /**
         * The service always passes null as v, so implementations cannot rely on the view
         * argument.
         */
        void onWindowPlayBtnClickListener(View v);
    }
}

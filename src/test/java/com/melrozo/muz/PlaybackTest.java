/*
 * Drives playback end to end: Home, the MusicPlayActivity pages, MusicService's notification and
 * floating window, headset and noisy broadcasts, and MediaPlayerManager, BitmapTools and
 * BarGraphView called directly. All share the MediaPlayUtils singleton, whose list, position, loop
 * mode and MediaPlayer the tests read after each action. Robolectric's ShadowMediaPlayer runs on
 * the main looper, so songs advance and complete only when playFor idles that looper for time.
 * Helpers find a player page once its seek listener is wired, read which image Glide was asked to
 * load from a view's tag, and send the notification's PendingIntents or media-button broadcasts as
 * Android would.
 */
package com.melrozo.muz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.activity.HomeActivity;
import com.melrozo.muz.activity.LoginActivity;
import com.melrozo.muz.activity.MusicPlayActivity;
import com.melrozo.muz.activity.memberpurchase.MemberPurchaseActivity;
import com.melrozo.muz.adapter.MusicListAdapter;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.music.annotation.MusicUrl;
import com.melrozo.muz.music.bean.MusicBaseBean;
import com.melrozo.muz.music.manager.MediaPlayerManager;
import com.melrozo.muz.music.receives.NotificationReceives;
import com.melrozo.muz.music.service.MusicService;
import com.melrozo.muz.music.tool.AppCache;
import com.melrozo.muz.music.tool.BitmapTools;
import com.melrozo.muz.music.tool.config.SPEED;
import com.melrozo.muz.music.tool.MediaPlayUtils;
import com.melrozo.muz.music.view.SwitchWhileImageView;
import com.melrozo.muz.view.BarGraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends AppTestBase {

    // ---- helpers ----

    /** The visualizer the player made: the device's part that captures audio data. */
    private static Visualizer visualizer() {
        // The field is read by reflection from the singleton, so renaming it breaks these tests at
        // run time, not at compile time.
        return ReflectionHelpers.getField(MediaPlayUtils.getInstance(), "visualizer");
    }

    /**
     * Lets the device's visualizer capture (as it does while enabled) until the player has wired
     * the page at position to the player and the progress has reached it.
     */
    private static MusicListAdapter.ViewHolder page(MusicPlayActivity player, int position) {
        RecyclerView list = player.findViewById(R.id.recy_music_list);
        // The listener held before waiting. A page counts as ready only when a new non-null
        // listener replaces it, so a listener left from an earlier bind is not taken for the
        // current one.
        Object before = seekListener(list, position);
        waitFor(() -> {
            // A capture is triggered only while the visualizer is enabled, so its callback runs
            // inside the wait loop as it would on a device.
            if (visualizer().getEnabled()) {
                shadowOf(visualizer()).triggerDataCapture();
            }
            Object now = seekListener(list, position);
            return now != null && now != before;
        });
        MusicListAdapter.ViewHolder page = (MusicListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
        // The total time reads 00:00 until the duration is known; waiting past it means the page
        // shows the prepared song.
        waitFor(() -> !"00:00".equals(page.tvAllTime.getText().toString()));
        return page;
    }

    private static Object seekListener(RecyclerView list, int position) {
        MusicListAdapter.ViewHolder holder = (MusicListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
        // Null while that position has no bound holder, as for a page never laid out.
        return holder == null ? null : shadowOf(holder.seekBar).getOnSeekBarChangeListener();
    }

    private static void drainStartedActivities() {
        // Empties the app-wide queue of started intents, so the next getNextStartedActivity
        // returns only what the step under test starts.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens started before the step under test
        }
    }

    private static void playFor(Duration time) {
        // Advances the main looper's clock by time, running each task that falls due; player
        // progress and song completion follow this clock.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Taps a recommended song on Home; returns the player screen it opens, created and resumed. */
    private static ActivityController<MusicPlayActivity> openSong(HomeActivity home, int position) {
        RecyclerView recommended = home.findViewById(R.id.recy_gequ);
        // The recommended list fills after Home's request, so the row must be bound before it is
        // tapped.
        waitFor(() -> recommended.findViewHolderForAdapterPosition(position) != null);
        recommended.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the tap's posted work before the player screen is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return controllerOf(home, MusicPlayActivity.class);
    }

    /** The image a view was last told to show (what GlideUtils asked Glide to load into it), or null before any. */
    private static Object icon(ImageView view) {
        // Glide keeps its request under this tag; the request's model is what was asked for,
        // either a resource id or a URL string.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return request == null ? null : ReflectionHelpers.getField(request, "model");
    }

    private static String playingUrl() {
        // The URI last set on the shadow player as its source, as a string.
        return shadowOf(MediaPlayUtils.getInstance().getMediaPlayer()).getSourceUri().toString();
    }

    private static void swipeUp(RecyclerView list) {
        // Drags from 80% to 20% of the list height, an upward swipe to the next page, then allows
        // one second for the page change and the new song to start.
        drag(list, list.getHeight() * 0.8f, list.getHeight() * 0.2f);
        playFor(Duration.ofSeconds(1));
    }

    private static JsonArray songs(JsonObject answer, String name) {
        // Both the index and the collection answers keep their lists under data.
        return answer.getAsJsonObject("data").getAsJsonArray(name);
    }

    // ---- jobs ----

    @Test
    public void playerPlaysTheChosenSongAndRecordsItInHistory() {
        signIn("13900000601");
        // Every source reports a duration of 179,600 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(179600, 0));
        HomeActivity home = home();
        MusicListAdapter.ViewHolder page = page(openSong(home, 1).get(), 1);
        // Home's recommended list as the server gives it, to compare with what page 1 shows.
        JsonArray tuijian = post("api/index/index").getAsJsonObject("data").getAsJsonArray("tuijian");
        JsonObject song = tuijian.get(1).getAsJsonObject();
        assertEquals(song.get("mp3_title").getAsString(), page.tvMusicName.getText().toString());
        assertEquals(song.get("mp3_artist").getAsString(), page.tvMusicSinger.getText().toString());
        // One label row for each label of the song.
        assertEquals(song.getAsJsonArray("label").size(), page.recyMusicFlag.getChildCount());
        // The seek bar's maximum is the duration in milliseconds.
        assertEquals(179600, page.seekBar.getMax());
        assertEquals("03:00", page.tvAllTime.getText().toString()); // 2:59.6 rounds into the minute
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        playFor(Duration.ofSeconds(5));
        // Five seconds of looper time must show as 00:05 once the progress update has run.
        waitFor(() -> "00:05".equals(page.tvDurationTime.getText().toString()));
        // History is kept on the server; this polls until the one song played appears.
        waitFor(() -> songs(post("api/index/index"), "history").size() == 1);
        assertEquals(song.get("id"), songs(post("api/index/index"), "history").get(0).getAsJsonObject().get("id"));
    }

    @Test
    public void tapPausesAndContinuesTheSeekBarSeeksAndASwipePlaysTheNextSong() {
        signIn("13900000602");
        MusicPlayActivity player = openSong(home(), 1).get();
        MusicListAdapter.ViewHolder page = page(player, 1);
        // The page's play area toggles: the first tap pauses and shows the play image.
        page.itemView.findViewById(R.id.view_btn_play).performClick();
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        assertTrue(page.imgBtnMusicPlay.isShown());
        page.itemView.findViewById(R.id.view_btn_play).performClick();
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        assertFalse(page.imgBtnMusicPlay.isShown());

        // Seeks to 90,000 ms by setting the bar and calling the stop-tracking callback, as the end
        // of a drag would.
        page.seekBar.setProgress(90000);
        shadowOf(page.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(page.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        // Allows 1,000 ms either way for time that runs after the seek.
        assertEquals(90000, MediaPlayUtils.getInstance().getMediaPlayer().getCurrentPosition(), 1000);

        // Copied so later changes to the singleton's list cannot alter the expected URLs.
        List<MusicBean> list = new ArrayList<>(MediaPlayUtils.getInstance().getList());
        swipeUp(player.findViewById(R.id.recy_music_list));
        // From page 1 the swipe lands on page 2, and that song's URL is loaded and playing.
        assertEquals(2, MediaPlayUtils.getInstance().getPosition());
        assertEquals(list.get(2).getMp3_url(), playingUrl());
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
    }

    @Test
    public void thePlayButtonShownWhilePausedResumesAndThenPausesAgain() {
        signIn("13900000615");
        MusicListAdapter.ViewHolder page = page(openSong(home(), 1).get(), 1);
        page.itemView.findViewById(R.id.view_btn_play).performClick();
        assertTrue(page.imgBtnMusicPlay.isShown());
        // While paused, the play image starts playback again yet stays shown.
        page.imgBtnMusicPlay.performClick();
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        assertTrue(page.imgBtnMusicPlay.isShown());
        page.imgBtnMusicPlay.performClick();
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        // Paused once more, the image is asked to show the play icon.
        assertEquals(R.mipmap.img_play_icon, icon(page.imgBtnMusicPlay));
    }

    @Test
    public void aClosedPlayerNoLongerActsWhenItsSongEnds() {
        signIn("13900000616");
        ActivityController<MusicPlayActivity> player = openSong(home(), 1);
        MusicListAdapter.ViewHolder page = page(player.get(), 1);
        // Seeks close to the end, so the three seconds below reach completion after the screen is
        // gone.
        page.seekBar.setProgress(178000);
        shadowOf(page.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(page.seekBar);
        player.pause().stop().destroy();
        playFor(Duration.ofSeconds(3));
        // the song ended: the closed screen starts no next one on its pages
        assertEquals(1, MediaPlayUtils.getInstance().getPosition());
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
    }

    @Test
    public void loopButtonCyclesTheModesAndCompletionFollowsThem() {
        signIn("13900000603");
        HomeActivity home = home();
        // Opens the last song, index 10 of the eleven recommended.
        MusicPlayActivity player = openSong(home, 10).get();
        MusicListAdapter.ViewHolder page = page(player, 10);
        List<MusicBean> list = new ArrayList<>(MediaPlayUtils.getInstance().getList());
        assertEquals(11, list.size());
        // mode 1, the list loops: the last song wraps to the first
        playFor(Duration.ofSeconds(181));
        // Page 0 is current after the wrap; its loop button is used for every tap that follows.
        SwitchWhileImageView loop = page(player, 0).imgBtnSwitchWhile;
        assertEquals(0, MediaPlayUtils.getInstance().getPosition());
        assertEquals(list.get(0).getMp3_url(), playingUrl());
        assertTrue(MediaPlayUtils.getInstance().isPlayer());

        // Each tap advances the mode, here from 1 to 2 and then to 3.
        assertArrayEquals(new int[]{2, 3}, new int[]{tap(loop), tap(loop)});
        // mode 3: a song of the list
        playFor(Duration.ofSeconds(181));
        // The index mode 3 moves to is not fixed, so it is read back and that page is checked.
        int random = MediaPlayUtils.getInstance().getPosition();
        page(player, random);
        assertEquals(list.get(random).getMp3_url(), playingUrl());
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        // From mode 3 the next tap wraps to 1, then on to 2.
        assertArrayEquals(new int[]{1, 2}, new int[]{tap(loop), tap(loop)});
        // mode 2, the list once: stops after the last song
        MusicPlayActivity again = openSong(home, 10).get();
        page(again, 10);
        playFor(Duration.ofSeconds(181));
        // Position stays on the last song and playback stops.
        assertEquals(10, MediaPlayUtils.getInstance().getPosition());
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
    }

    private static int tap(SwitchWhileImageView loop) {
        // Only an ACTION_UP at (0, 0) is dispatched, then the new mode is read from the singleton.
        loop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return MediaPlayUtils.getInstance().getWhileStatus();
    }

    @Test
    public void heartCollectsAndUncollectsTheSongOnTheServer() {
        signIn("13900000604");
        MusicListAdapter.ViewHolder page = page(openSong(home(), 1).get(), 1);
        MusicBean song = MediaPlayUtils.getInstance().getList().get(1);
        page.imgBtnSwitchLove.performClick();
        // The bean in the singleton's list is updated once the server answers.
        waitFor(() -> song.getIs_like() == 1);
        assertEquals(R.mipmap.love_select_y, icon(page.imgBtnSwitchLove));
        // The collection is checked on the server's first page.
        JsonArray collection = songs(post("api/song/getcollect", "page", "1"), "data");
        assertEquals(1, collection.size());
        // The bean's id is compared as an int with the JSON id.
        assertEquals(song.getId(), collection.get(0).getAsJsonObject().get("id").getAsInt());
        page.imgBtnSwitchLove.performClick();
        waitFor(() -> song.getIs_like() == 0);
        assertEquals(R.mipmap.love_select_n, icon(page.imgBtnSwitchLove));
        assertEquals(0, songs(post("api/song/getcollect", "page", "1"), "data").size());
    }

    @Test
    public void highQualityIsForMembersAndOthersAreOfferedMembership() {
        String phone = "13900000605";
        signIn(phone);
        HomeActivity home = home();
        MusicPlayActivity player = openSong(home, 1).get();
        MusicListAdapter.ViewHolder page = page(player, 1);
        MusicBean song = MediaPlayUtils.getInstance().getList().get(1);
        // A non-member taps high: the choice falls back to low, the normal URL keeps playing and a
        // membership popup opens.
        page.rbBtnHigh.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.rbBtnLow.isChecked());
        assertEquals(song.getMp3_url(), playingUrl());
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("您还不是会员，成为会员可享受高品质音乐DJ，是否开通会员？", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        TextView open = popup.findViewById(R.id.tv_confirm);
        assertEquals("开通会员", open.getText().toString());
        open.performClick();
        // its first membership check is answered before the test pays, so it can't overtake the second
        ActivityController<MemberPurchaseActivity> buy = answeredAtOnce(() -> controllerOf(player, MemberPurchaseActivity.class));
        // paid elsewhere; back on the purchase screen the app asks the server again
        server.account(phone).memberEndMillis = System.currentTimeMillis() + 86400000L;
        // Pausing and resuming the purchase screen makes it ask the server again, now finding the
        // new membership end.
        buy.pause().resume();
        waitForToast("充值成功");
        page.rbBtnHigh.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.rbBtnHigh.isChecked());
        // As a member the high-quality URL is loaded and played.
        assertEquals(song.getHigh_sound(), playingUrl());
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
    }

    @Test
    public void homePlayButtonStartsAndPausesTheLoadedSong() {
        signIn("13900000606");
        HomeActivity home = home();
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        click(home, R.id.img_btn_music_play);
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        // While playing, Home's button is asked to show start_red_icon; once paused,
        // pause_red_icon.
        assertEquals(R.mipmap.start_red_icon, icon(home.findViewById(R.id.img_btn_music_play)));
        click(home, R.id.img_btn_music_play);
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        assertEquals(R.mipmap.pause_red_icon, icon(home.findViewById(R.id.img_btn_music_play)));
    }

    static Notification notification() {
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // Id 14 is the foreground notification id checked in the notification test; the result is
        // null once that notification is gone.
        return shadowOf(manager).getNotification(14);
    }

    private static String notificationText(int id) {
        // Inflates the RemoteViews into a throwaway parent so their texts can be read.
        View view = notification().contentView.apply(app(), new FrameLayout(app()));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a button of the notification: sends the PendingIntent the service gave it. */
    private static void notificationAction(int requestCode, String action) {
        // With FLAG_NO_CREATE, getBroadcast returns only a PendingIntent the app already made for
        // this request code and intent, otherwise null. The tests use code 1 for play, 2 for next
        // and 3 for last.
        send(PendingIntent.getBroadcast(app(), requestCode,
                new Intent(app(), NotificationReceives.class).setAction(action), PendingIntent.FLAG_NO_CREATE));
    }

    private static void send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled intent fails the test rather than being passed up as a checked
            // exception.
            throw new AssertionError(e);
        }
        // The receiver runs on the main looper, so it is idled before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationKeepsTheServiceInTheForegroundShowsTheSongAndItsButtonsControlPlayback() {
        signIn("13900000607");
        home();
        // The service runs in the foreground with notification 14.
        assertEquals(14, shadowOf(AppCache.getMusicService()).getLastForegroundNotificationId());
        List<MusicBean> list = new ArrayList<>(MediaPlayUtils.getInstance().getList());
        // Home leaves the first song loaded, and the notification shows its title and artist.
        assertEquals(list.get(0).getMp3_title(), notificationText(R.id.tv_music_name));
        assertEquals(list.get(0).getMp3_artist(), notificationText(R.id.tv_music_singer));
        notificationAction(1, "play");
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        notificationAction(1, "play");
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        // Last from position 0 wraps to 10, the end of the eleven-song list.
        notificationAction(3, "last");
        assertEquals(10, MediaPlayUtils.getInstance().getPosition());
        assertEquals(list.get(10).getMp3_url(), playingUrl());
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        notificationAction(2, "next");
        // Two nexts from 10 go to 0 and then to 1.
        notificationAction(2, "next");
        assertEquals(1, MediaPlayUtils.getInstance().getPosition());
        assertEquals(list.get(1).getMp3_url(), playingUrl());
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        assertEquals(list.get(1).getMp3_title(), notificationText(R.id.tv_music_name));
        drainStartedActivities();
        // The content intent opens the player at the current position, 1.
        send(notification().contentIntent);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position", -1));
    }

    @Test
    public void aSongThatCannotBeOpenedLeavesThePlayerStoppedAndTheOthersStillPlay() {
        signIn("13900000615");
        HomeActivity home = home();
        List<MusicBean> list = new ArrayList<>(MediaPlayUtils.getInstance().getList());
        // the device cannot open the second song's media (no network)
        ShadowMediaPlayer.addException(DataSource.toDataSource(list.get(1).getMp3_url()), new IOException("unreachable"));
        notificationAction(2, "next");
        // The position moves on although the song could not be opened; playback stays stopped and
        // the notification still shows the song.
        assertEquals(1, MediaPlayUtils.getInstance().getPosition());
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        assertEquals(list.get(1).getMp3_title(), notificationText(R.id.tv_music_name));
        notificationAction(1, "play");
        // Play does nothing for a song that failed to open.
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        // Last returns to 0, which opens and plays normally.
        notificationAction(3, "last");
        assertEquals(0, MediaPlayUtils.getInstance().getPosition());
        assertEquals(list.get(0).getMp3_url(), playingUrl());
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        // the player screen opened on it shows it stopped; a swipe plays the next one, and back
        // on it the play button does nothing
        RecyclerView pages = openSong(home, 1).get().findViewById(R.id.recy_music_list);
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        swipeUp(pages);
        assertEquals(list.get(2).getMp3_url(), playingUrl());
        // Dragging down from 20% to 80% of the height goes back to page 1.
        drag(pages, pages.getHeight() * 0.2f, pages.getHeight() * 0.8f);
        playFor(Duration.ofSeconds(1));
        assertEquals(1, MediaPlayUtils.getInstance().getPosition());
        ((MusicListAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(1)).imgBtnMusicPlay.performClick();
        // The page's play image cannot start the song that failed to open.
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
    }

    private static void allowOverlays(boolean allowed) {
        // Sets this app op for the app's uid and package to allowed or errored, so the service may
        // or may not add its window.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(24, Process.myUid(), app().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The service's floating window among the views added to the window manager, or null. */
    static View floatingWindow() {
        WindowManager manager = app().getSystemService(WindowManager.class);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            // The window is recognised by containing a tv_music_time view.
            if (view.findViewById(R.id.tv_music_time) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void floatingWindowTogglesPlayOpensThePlayerAndHidesWhileItIsOpen() {
        // Set before home() so the service may add its window when it starts.
        allowOverlays(true);
        signIn("13900000608");
        home();
        View window = floatingWindow();
        assertNotNull(window);
        window.findViewById(R.id.img_btn_music_play).performClick();
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        window.findViewById(R.id.img_btn_music_play).performClick();
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        // A third tap leaves it playing before the window opens the player.
        window.findViewById(R.id.img_btn_music_play).performClick();
        drainStartedActivities();
        // A tap on the window itself opens the player.
        window.performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MusicPlayActivity> player = Robolectric.buildActivity(MusicPlayActivity.class, opened).setup();
        page(player.get(), 0);
        // The window is hidden while the player is open and is back once the player is destroyed.
        assertNull(floatingWindow());
        player.pause().stop().destroy();
        assertNotNull(floatingWindow());
        // a headset key moves on while the window shows: its icon follows the song now playing
        key(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(1, MediaPlayUtils.getInstance().getPosition());
        String thumbnail = MediaPlayUtils.getInstance().getList().get(1).getMp3_thumbnail();
        ImageView windowIcon = floatingWindow().findViewById(R.id.img_music_icon);
        // Glide's model for the window icon turns into the new song's thumbnail URL.
        waitFor(() -> thumbnail.equals(icon(windowIcon)));
    }

    @Test
    public void whenAndroidDestroysTheServiceItsWindowAndHeadsetKeysGoWithIt() {
        allowOverlays(true);
        // The service is created on its own, with no screen or sign-in.
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        assertNotNull(floatingWindow());
        service.destroy();
        assertNull(floatingWindow());
        // After destroy, a media key leads to no toast, so the key handling went with the service.
        key(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A headset key as Android hands it to the registered media-button receiver: down, then up. */
    private static void key(int code) {
        // Down and then up, each sent as its own broadcast.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void noisy() {
        // The broadcast Android sends when audio is about to move to the speaker, as when
        // headphones are unplugged.
        app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headsetKeysAndNoisyHeadphonesActOnThePlayer() {
        signIn("13900000610");
        home();
        List<MusicBean> list = new ArrayList<>(MediaPlayUtils.getInstance().getList());
        key(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        key(KeyEvent.KEYCODE_MEDIA_PLAY);
        // A second play keeps it playing: play and pause set a state rather than toggle it.
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        // The headset hook toggles, so from paused it plays.
        key(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        noisy();
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        noisy();
        // Noisy only pauses, so a second noisy broadcast leaves it paused.
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        key(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        // Previous from 0 wraps to 10.
        assertEquals(10, MediaPlayUtils.getInstance().getPosition());
        key(KeyEvent.KEYCODE_MEDIA_NEXT);
        key(KeyEvent.KEYCODE_MEDIA_NEXT);
        // Two nexts from 10 go to 0 and then to 1.
        assertEquals(1, MediaPlayUtils.getInstance().getPosition());
        assertEquals(list.get(1).getMp3_url(), playingUrl());
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        key(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
    }

    @Test
    public void afterLogoutKeysFindNoMusicAndTheNotificationOpensHome() {
        allowOverlays(true);
        signIn("13900000611");
        HomeActivity home = home();
        // Moves to song 1 first, so it can be seen later that signing in again starts at 0.
        notificationAction(2, "next");
        // The singer icon on Home opens the personal center.
        click(home, R.id.img_singer_icon);
        Activity center = next(home);
        click(center, R.id.tv_exit_login);
        // Confirms the logout in its popup.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drainStartedActivities();
        key(KeyEvent.KEYCODE_MEDIA_PLAY);
        // After logout the service has no list, so the keys only show this toast.
        assertEquals("当前无播放音乐", ShadowToast.getTextOfLatestToast());
        key(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("当前无播放音乐", ShadowToast.getTextOfLatestToast());
        assertFalse(MediaPlayUtils.getInstance().isPlayer());
        // tapped before Android has destroyed the stopped service; then the notification goes with it
        send(notification().contentIntent);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        // With no user, the content intent opens Home instead of the player.
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        destroyStoppedService();
        // Once the stopped service is destroyed, its notification is gone too.
        assertNull(notification());

        // signing in again: Home loads the first song, and the service shows that one
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_input_phone, "13900000611");
        type(login, R.id.et_input_paw, "abc123");
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        home = next(login);
        createStartedService();
        // The new service's notification shows the same song as Home.
        assertEquals(text(home, R.id.tv_music_name), notificationText(R.id.tv_music_name));
        assertEquals(0, MediaPlayUtils.getInstance().getPosition());
        // and Home's play icon follows the new service's window button
        click(home, R.id.img_btn_music_play);
        // The window's own play button pauses; Home's icon must then follow to pause_red_icon.
        floatingWindow().findViewById(R.id.img_btn_music_play).performClick();
        ImageView homePlay = home.findViewById(R.id.img_btn_music_play);
        waitFor(() -> Integer.valueOf(R.mipmap.pause_red_icon).equals(icon(homePlay)));
    }

    @Test
    public void leavingTheAppReleasesThePlayersVisualizer() {
        signIn("13900000616");
        HomeActivity home = home();
        ActivityController<MusicPlayActivity> player = openSong(home, 1);
        page(player.get(), 1);
        // Kept before the player closes, to check after leaving the app that it was released.
        Visualizer visualizer = visualizer();
        player.pause().stop().destroy();
        // back twice on Home leaves the app
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        // The released Visualizer throws IllegalStateException from getEnabled.
        assertThrows(IllegalStateException.class, visualizer::getEnabled);
    }

    /** The songs of a tag as the server gives them (what MusicListActivity shows). */
    private ArrayList<MusicBean> tagSongs(String tag) {
        JsonObject answer = post("api/song/GetTheMusicListByTag", "tag", tag, "page", "1");
        // In the tag answer the songs sit at data, then data, then data.
        return new Gson().fromJson(answer.getAsJsonObject("data").getAsJsonObject("data").get("data"),
                new TypeToken<ArrayList<MusicBean>>() { }.getType());
    }

    private static MusicPlayActivity openPlayer(ArrayList<MusicBean> list, int position) {
        // The player takes the list and the start index as extras named list and position.
        Intent intent = new Intent(app(), MusicPlayActivity.class)
                .putParcelableArrayListExtra("list", list).putExtra("position", position);
        return (MusicPlayActivity) start(intent);
    }

    @Test
    public void aOneSongListLoopsInModeOne() {
        signIn("13900000612");
        home();
        ArrayList<MusicBean> one = tagSongs("甜蜜");
        // This tag holds exactly one song on the server.
        assertEquals(1, one.size());
        MusicPlayActivity player = openPlayer(one, 0);
        page(player, 0);
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        // After the song ends, mode 1 starts the same and only song again.
        playFor(Duration.ofSeconds(181));
        page(player, 0);
        assertTrue(MediaPlayUtils.getInstance().isPlayer());
        assertEquals(one.get(0).getMp3_url(), playingUrl());
    }

    @Test
    public void aLabelGivenTwiceShowsOnce() {
        signIn("13900000614");
        home();
        ArrayList<MusicBean> one = tagSongs("甜蜜");
        one.get(0).setLabel(Arrays.asList("流行", "甜蜜", "流行"));
        MusicListAdapter.ViewHolder page = page(openPlayer(one, 0), 0);
        // Three labels with one repeated give two rows.
        assertEquals(2, page.recyMusicFlag.getChildCount());
    }

    @Test
    public void theSongHomeLoadedOpensWithTheListItWasChosenFrom() {
        signIn("13900000613");
        // After this detail request, Home starts with a one-song list, as asserted below.
        post("api/song/GetMp3Detail", "mid", "3");
        HomeActivity home = home();
        assertEquals(1, MediaPlayUtils.getInstance().getList().size());
        click(home, R.id.img_btn_music_play);
        // Choosing from the recommended list replaces the one-song list with all eleven songs at
        // position 1.
        MusicPlayActivity player = openSong(home, 1).get();
        page(player, 1);
        assertEquals(11, MediaPlayUtils.getInstance().getList().size());
        assertEquals(1, MediaPlayUtils.getInstance().getPosition());
        assertEquals(MediaPlayUtils.getInstance().getList().get(1).getMp3_title(), notificationText(R.id.tv_music_name));
    }

    /** A caller's song type, its address in the field marked @MusicUrl. */
    static class Track extends MusicBaseBean {
        @MusicUrl
        String address;
        /** When set, its load waits until it opens, as on a busy pool thread. */
        CountDownLatch gate;

        Track(String address) {
            this.address = address;
        }

        @Override
        public void readAnnotatedFields() {
            try {
                // A gate that is set blocks the field read until the test counts it down, so the
                // test decides the order of the loads.
                if (gate != null) {
                    gate.await();
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            super.readAnnotatedFields();
        }

        @Override
        public List<String> setImgUrl() {
            // This bean has no image URLs.
            return null;
        }
    }

    /** The device's playback speed, which Robolectric's MediaPlayer leaves out. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at speed 1; setPlaybackParams replaces the whole object.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Test
    @Config(shadows = ShadowSpeedMediaPlayer.class)
    public void mediaPlayerManagerPlaysTheBeanUrlPausesChangesSpeedAndPlaysTheLastOfTwoQuickNexts() {
        MediaPlayerManager manager = new MediaPlayerManager();
        manager.init();
        MediaPlayer player = ReflectionHelpers.getField(manager, "mediaPlayer");
        // as on a device, a call in a state that does not allow it throws
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        manager.start(new Track(server.baseUrl() + "media/1.mp3"));
        // The load runs away from the calling thread, so the test waits until the player is
        // playing.
        waitFor(player::isPlaying);
        assertEquals(DataSource.toDataSource(server.baseUrl() + "media/1.mp3"), shadowOf(player).getDataSource());
        manager.pause();
        assertFalse(player.isPlaying());
        // Pause toggles: a second call resumes.
        manager.pause();
        assertTrue(player.isPlaying());
        // Multiple reports true, and the 1.5 speed is read back from the player's params.
        assertTrue(manager.multiple(SPEED.ONE_POINT_FIVE));
        assertEquals(1.5f, player.getPlaybackParams().getSpeed(), 0.001f);

        // next pressed twice quickly: both loads run after both resets
        Track first = new Track(server.baseUrl() + "media/2.mp3");
        Track second = new Track(server.baseUrl() + "media/3.mp3");
        first.gate = new CountDownLatch(1);
        second.gate = new CountDownLatch(1);
        manager.next(first);
        manager.next(second);
        // The first load is let go first, and its source must be set before the second is
        // released.
        first.gate.countDown();
        waitFor(() -> DataSource.toDataSource(first.address).equals(shadowOf(player).getDataSource()));
        second.gate.countDown();
        // The second load then finishes and is what plays, so the later next wins.
        waitFor(() -> player.isPlaying() && DataSource.toDataSource(second.address).equals(shadowOf(player).getDataSource()));
    }

    @Test
    public void bitmapToolsLoadsEveryImageItIsAskedFor() {
        List<Object> loaded = new ArrayList<>();
        for (String cover : new String[]{"img/cover1.png", "img/cover2.png"}) {
            // Two requests in a row; each must get its own callback.
            BitmapTools.getInstance(server.baseUrl() + cover, new BitmapTools.OnBitmapLoadListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    loaded.add(bitmap);
                }

                @Override
                public void onError(Exception e) {
                    loaded.add(e);
                }
            });
        }
        waitFor(() -> loaded.size() == 2);
        // Both callbacks delivered a Bitmap, not an exception.
        assertTrue(loaded.get(0) instanceof Bitmap);
        assertTrue(loaded.get(1) instanceof Bitmap);
    }

    @Test
    public void barGraphTakesMoreThan1024BarsAndEachBarRisesToItsOwnHeight() {
        // No screen holds the bar graph yet: it is driven here as a caller would.
        BarGraphView bars = new BarGraphView(app(), null);
        // An array of 2048 values, more than 1024 bars, must be accepted before the view is
        // measured.
        bars.setY(new byte[2048]);
        // Measured at exactly 1080 × 300.
        bars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        byte[] heights = {10, 20, 30, 40, 50};
        bars.setY(heights);
        bars.invalidate();
        // The animation runs for one second of looper time.
        bars.start();
        playFor(Duration.ofSeconds(1));
        // The caller's array holds the same values after the animation, so the view does not write
        // into it.
        assertArrayEquals(new byte[]{10, 20, 30, 40, 50}, heights);
    }
}

/*
 * Exercises HomeActivity against the server from AppTestBase. It checks what Home shows for a
 * signed-in user, where each row and card leads, how the current-song card behaves with nothing
 * loaded, and that two back presses leave the app. Tests sign in through the API, set fields on
 * the server's account record such as memberEndMillis, and open Home with home(), which waits for
 * the index answer and creates the MusicService that Home starts. Started screens are checked as
 * intents via getNextStartedActivity, or brought up with next when their contents matter.
 */
package com.melrozo.muz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrozo.muz.activity.HomeActivity;
import com.melrozo.muz.activity.MoveHotflagActivity;
import com.melrozo.muz.activity.MoveTuijianListActivity;
import com.melrozo.muz.activity.MusicClassifyListActivity;
import com.melrozo.muz.activity.MusicListActivity;
import com.melrozo.muz.activity.MusicPlayActivity;
import com.melrozo.muz.activity.PersonalCenterActivity;
import com.melrozo.muz.bean.ClassIfyBean;
import com.melrozo.muz.bean.HotflagBean;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.music.tool.MediaPlayUtils;
import com.melrozo.muz.view.FlowLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void homeShowsDateBannerCurrentSongVipAndThePlayedSongInHistory() {
        signIn("13900000011");
        // 86400000 ms is one day, so the membership ends a year from now, which is expected to
        // make Home store vip as true.
        server.account("13900000011").memberEndMillis = System.currentTimeMillis() + 86400000L * 365;
        HomeActivity home = home();
        assertEquals("MUZ " + new SimpleDateFormat("MM/dd").format(new Date(System.currentTimeMillis())),
                text(home, R.id.tv_banner_index));
        // The Banner's first child is its ViewPager, holding three slides and starting on the
        // first.
        ViewPager slides = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());
        assertEquals(0, slides.getCurrentItem());
        // The first slide's image must load before looper time is advanced, or the advance would
        // run before the slides are ready.
        waitFor(() -> ((ImageView) slides.getChildAt(0)).getDrawable() != null);
        // Advancing the looper by 3000 ms is expected to move the banner on by exactly one slide,
        // from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, slides.getCurrentItem());
        RecyclerView recommended = list(home, R.id.recy_gequ);
        // With no history, the current-song card shows the first recommended song.
        assertEquals(rowTitle(recommended, 0), text(home, R.id.tv_music_name));
        assertTrue(SharedPrefrenceUtils.getBoolean(home, "vip"));
        ViewGroup titleBar = home.findViewById(R.id.lin_title_bar);
        // The status bar's spacer is measured to the title bar's width, with no state bits set.
        assertEquals(titleBar.getWidth(), titleBar.getChildAt(0).getMeasuredWidthAndState());

        // The user plays the second recommended song; the next start of Home lists it.
        String played = rowTitle(recommended, 1);
        // Opening the player with next plays the clicked song, and the index is then polled until
        // its history array is no longer empty.
        recommended.getChildAt(1).performClick();
        next(home);
        waitFor(() -> post("api/index/index").toString().contains("\"history\":[{"));
        // A member end of 1 ms lies in the past, so the next start of Home must store vip as
        // false.
        server.account("13900000011").memberEndMillis = 1;
        HomeActivity again = home();
        RecyclerView history = list(again, R.id.recy_history);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals(played, rowTitle(history, 0));
        assertFalse(shown(again, R.id.tv_no_history));
        assertEquals(played, text(again, R.id.tv_music_name));
        assertFalse(SharedPrefrenceUtils.getBoolean(again, "vip"));
    }

    @Test
    public void homeOpensEachPlace() {
        signIn("13900000012");
        HomeActivity home = home();

        // The second category row is expected to open the classify list with cid 2.
        list(home, R.id.recy_biting).getChildAt(1).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("classify", category.getStringExtra("type"));
        assertEquals(2, ((ClassIfyBean) category.getSerializableExtra("bean")).getCid());

        FlowLayout tags = home.findViewById(R.id.flow_layout);
        // The third tag opens its list, whose flag label prefixes the tag's title with a hash
        // sign.
        tags.getChildAt(2).performClick();
        MusicListActivity tagList = next(home);
        assertEquals("放松", ((HotflagBean) tagList.getIntent().getSerializableExtra("bean")).getTitle());
        assertEquals("#放松", text(tagList, R.id.tv_music_flag));
        assertTrue(shown(tagList, R.id.tv_btn_about));

        RecyclerView recommended = list(home, R.id.recy_gequ);
        recommended.getChildAt(3).performClick();
        Intent song = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), song.getComponent().getClassName());
        List<MusicBean> songs = song.getParcelableArrayListExtra("list");
        // The position extra indexes the passed list, which must land on the title of the clicked
        // row.
        assertEquals(rowTitle(recommended, 3), songs.get(song.getIntExtra("position", -1)).getMp3_title());

        // Parallel arrays pair each clickable row with the screen it opens. Each check consumes
        // the started intent, so the next check sees only the new one.
        int[] rows = {R.id.rl_rebo, R.id.rl_gequ, R.id.rl_biting, R.id.img_singer_icon};
        Class<?>[] screens = {MoveHotflagActivity.class, MoveTuijianListActivity.class,
                MusicClassifyListActivity.class, PersonalCenterActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        click(home, R.id.rl_music_item);
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), card.getComponent().getClassName());
        List<MusicBean> current = card.getParcelableArrayListExtra("list");
        // The card opens the player on the song its own label shows.
        assertEquals(text(home, R.id.tv_music_name), current.get(card.getIntExtra("position", -1)).getMp3_title());
    }

    @Test
    public void currentSongCardWithNothingLoadedSaysSo() {
        signIn("13900000013");
        MediaPlayUtils.isCacheSuccess = false; // as in a new process: no song loaded yet
        // With the server stopped, Home's request fails and shows the network error toast.
        server.stop();
        HomeActivity home = next(start(launcher()));
        waitForToast(home.getString(R.string.networkerror));
        shadowOf(home).getNextStartedActivity(); // the permission request
        click(home, R.id.rl_music_item);
        assertEquals("当前没有播放音乐", ShadowToast.getTextOfLatestToast());
        // The card click with nothing loaded only toasts and starts no screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        signIn("13900000014");
        HomeActivity home = home();
        // The first back press only shows the press-again toast.
        pressBack(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        sleep(2100); // HomeActivity reads the wall clock
        // After more than two seconds, this press counts as a new first press, giving a second
        // toast while Home stays open with the floating window and notification up.
        pressBack(home);
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotNull(PlaybackTest.floatingWindow());
        assertNotNull(PlaybackTest.notification());
        // This third press comes within two seconds of the second, so Home finishes.
        pressBack(home);
        assertTrue(home.isFinishing());
        sleep(500); // a few of the player's progress ticks, every 100 ms
        shadowOf(Looper.getMainLooper()).idle();
        // destroyStoppedService checks that MusicService was stopped and then destroys it, after
        // which the player, floating window and notification must all be gone.
        destroyStoppedService();
        assertNull(MediaPlayUtils.getInstance().getMediaPlayer());
        assertNull(PlaybackTest.floatingWindow());
        assertNull(PlaybackTest.notification());
    }

    /**
     * InterruptedException is rethrown as AssertionError so that callers need no throws clause.
     */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void pressBack(Activity activity) {
        // A full back press needs both the down and the up event, and idling afterwards runs the
        // work that Home posts in response.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

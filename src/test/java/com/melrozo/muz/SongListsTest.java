/*
 * Tests the song list screens against the test's server: hot tags, recommended songs, categories,
 * and the songs of one tag or category. Static helpers read a RecyclerView's row count and drive
 * it with drags, swipeToEnd to trigger load-more and pullDown to trigger refresh. The tests wait
 * for exact counts fixed by the server's data, such as a first page of 10 rows. Offline cases
 * point NetConfig.BASE_URL at a closed loopback port, then restore the server's address before
 * retrying. Every test signs in first.
 */
package com.melrozo.muz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrozo.muz.activity.MoveHotflagActivity;
import com.melrozo.muz.activity.MoveTuijianListActivity;
import com.melrozo.muz.activity.MusicClassifyListActivity;
import com.melrozo.muz.activity.MusicListActivity;
import com.melrozo.muz.activity.MusicPlayActivity;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.frame.config.NetConfig;
import com.melrozo.muz.frame.animationter.AnimatorUtils;
import com.melrozo.muz.frame.utils.MyPopWindow;
import com.melrozo.muz.view.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest extends AppTestBase {

    /**
     * Gives -1 while no adapter is set, so a wait for any count, even 0, cannot pass before the
     * list is bound.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Swipes up until the end of the list shows (or new rows arrive). */
    static void swipeToEnd(RecyclerView list) {
        int before = rows(list);
        // Stops after 10 drags, once the list cannot scroll further down, or as soon as the row
        // count changes, since a change means load-more already ran; with 10 rows, a drag that
        // brings an 11th ends the loop.
        for (int i = 0; i < 10 && list.canScrollVertically(1) && rows(list) == before; i++) {
            // Dragging from 90% to 10% of the height moves the content up, towards the end of the
            // list.
            drag(list, list.getHeight() * 0.9f, list.getHeight() * 0.1f);
        }
    }

    /** Swipes down to the top of the list, then pulls it down once more. */
    static void pullDown(RecyclerView list) {
        for (int i = 0; i < 10 && list.canScrollVertically(-1); i++) {
            drag(list, list.getHeight() * 0.1f, list.getHeight() * 0.9f);
        }
        // The loop only scrolls back to the top; this last drag pulls down 70% of the height from
        // there, which starts the refresh.
        drag(list, list.getHeight() * 0.1f, list.getHeight() * 0.8f);
    }

    @Test
    public void hotTagsListEveryTagAndATagOpensItsSongs() {
        signIn("13900000021");
        Activity tags = open(MoveHotflagActivity.class);
        FlowLayout flow = tags.findViewById(R.id.flow_layout);
        // The server lists 17 tags; the sixth, at index 5, is #夜晚, whose list holds 7 songs, fewer
        // than a page.
        waitFor(() -> flow.getChildCount() == 17);
        assertEquals("#夜晚", ((TextView) flow.getChildAt(5).findViewById(R.id.tv_flag_title)).getText().toString());
        flow.getChildAt(5).performClick();
        MusicListActivity songs = next(tags);
        RecyclerView list = songs.findViewById(R.id.recy_data);
        waitFor(() -> rows(list) == 7);
        assertEquals("#夜晚", text(songs, R.id.tv_music_flag));
    }

    @Test
    public void recommendedPagesLoadMoreRefreshAndOpenTheSong() {
        signIn("13900000022");
        Activity screen = open(MoveTuijianListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recy_data);
        // The first page gives 10 rows and load-more adds page 2 with 1 row, making 11; a refresh
        // drops back to 10.
        waitFor(() -> rows(list) == 10);
        swipeToEnd(list);
        waitFor(() -> rows(list) == 11);
        pullDown(list);
        waitFor(() -> rows(list) == 10);
        // After a refresh, load-more asks for page 2 again.
        swipeToEnd(list);
        waitFor(() -> rows(list) == 11);
        // After the swipe the last child is the 11th row; its title is read before the click so it
        // can be matched with the song the player intent selects.
        String last = rowTitle(list, list.getChildCount() - 1);
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the whole loaded list of 11 and the tapped index, so the title at
        // "position" must equal the tapped row's.
        List<MusicBean> songs = player.getParcelableArrayListExtra("list");
        assertEquals(11, songs.size());
        assertEquals(last, songs.get(player.getIntExtra("position", -1)).getMp3_title());
    }

    @Test
    public void categoriesListAndOneOpensItsSongs() {
        signIn("13900000023");
        // The chosen category's header image arrives damaged, and the device's decoder gives null.
        server.damageImage("cat3");
        // With invalid image data disallowed, Robolectric's bitmap decoder returns null for the
        // damaged bytes, which the screen reports with the image-failure toast.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Activity screen = open(MusicClassifyListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recy_data);
        waitFor(() -> rows(list) == 5);
        // Index 2 is the third category, 民谣, whose header image was damaged.
        list.getChildAt(2).performClick();
        MusicListActivity songs = next(screen);
        RecyclerView rows = songs.findViewById(R.id.recy_data);
        waitFor(() -> rows(rows) == 5);
        assertEquals("民谣", text(songs, R.id.tv_page_name));
        waitForToast("图片加载失败");
    }

    /** Opens the last category of the list (睡眠, 13 songs) and waits for its first page. */
    private static MusicListActivity openLastCategory() {
        Activity categories = open(MusicClassifyListActivity.class);
        RecyclerView classes = categories.findViewById(R.id.recy_data);
        waitFor(() -> rows(classes) == 5);
        // The fifth category may lie below the visible rows, and findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        swipeToEnd(classes);
        classes.findViewHolderForAdapterPosition(4).itemView.performClick();
        MusicListActivity songs = next(categories);
        // Waits for the first page of 10 of the category's 13 songs.
        waitFor(() -> rows(songs.findViewById(R.id.recy_data)) == 10);
        return songs;
    }

    @Test
    public void categorySongsShowTitleHeaderAndPageToTheEnd() {
        signIn("13900000024");
        MusicListActivity songs = openLastCategory();
        RecyclerView list = songs.findViewById(R.id.recy_data);
        assertEquals("睡眠", title(songs));
        assertEquals("睡眠", text(songs, R.id.tv_page_name));
        // A category list hides the tag label and its button, which the tag lists use.
        assertTrue(!shown(songs, R.id.tv_music_flag) && !shown(songs, R.id.tv_btn_about));
        ImageView header = songs.findViewById(R.id.img_bac);
        ImageView icon = songs.findViewById(R.id.img_music_icon);
        waitFor(() -> header.getDrawable() != null && icon.getDrawable() != null);
        swipeToEnd(list);
        // 13 songs make a second page of 3; a further swipe finds nothing more, shows the
        // no-more-data toast and leaves the count at 13.
        waitFor(() -> rows(list) == 13);
        swipeToEnd(list);
        waitForToast("没有更多数据了！！！");
        assertEquals(13, rows(list));
    }

    @Test
    public void tagSongsAreTitledByTheTagAndPage() {
        signIn("13900000025");
        Activity tags = open(MoveHotflagActivity.class);
        FlowLayout flow = tags.findViewById(R.id.flow_layout);
        waitFor(() -> flow.getChildCount() == 17);
        // Index 16 is the last of the 17 tags.
        flow.getChildAt(16).performClick();
        MusicListActivity songs = next(tags);
        RecyclerView list = songs.findViewById(R.id.recy_data);
        waitFor(() -> rows(list) == 10);
        assertEquals("睡眠", title(songs));
        assertEquals("睡眠", text(songs, R.id.tv_page_name));
        swipeToEnd(list);
        waitFor(() -> rows(list) == 11);
    }

    /** An address on this machine where nothing listens: requests to it fail as without network. */
    static String closedAddress() throws IOException {
        // Port 0 binds a free loopback port; the socket closes when the try block ends, so nothing
        // listens there and connections are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * With the network gone, a pull-down and then a load-more fail; back online, the next
     * load-more asks for the page that failed and shows rowsAfter rows.
     */
    private void failedLoadsAreAskedForAgain(Activity screen, RecyclerView list, int rowsAfter) throws IOException {
        // BASE_URL is static, so requests made after this point go to the closed port.
        NetConfig.BASE_URL = closedAddress();
        pullDown(list);
        waitForToast(screen.getString(R.string.networkerror));
        // Clears recorded toasts so the second wait needs a new network-error toast, not the one
        // the refresh left.
        ShadowToast.reset();
        swipeToEnd(list);
        waitForToast(screen.getString(R.string.networkerror));
        NetConfig.BASE_URL = server.baseUrl();
        // After the failed load-more the list sits at its end, where swipeToEnd would not drag at
        // all; this short pull down lets it scroll again.
        drag(list, list.getHeight() * 0.4f, list.getHeight() * 0.6f);
        swipeToEnd(list);
        waitFor(() -> rows(list) == rowsAfter);
    }

    @Test
    public void recommendedLoadsThatFailOfflineAreAskedForAgain() throws IOException {
        signIn("13900000026");
        Activity screen = open(MoveTuijianListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recy_data);
        waitFor(() -> rows(list) == 10);
        // Both page-1 refresh and page-2 load-more fail offline; the retry must fetch page 2,
        // giving 10 + 1 = 11 rows.
        failedLoadsAreAskedForAgain(screen, list, 11);
    }

    @Test
    public void categoryLoadsThatFailOfflineAreAskedForAgain() throws IOException {
        signIn("13900000027");
        MusicListActivity songs = openLastCategory();
        // Here the retried page 2 holds 3 songs, giving 10 + 3 = 13 rows.
        failedLoadsAreAskedForAgain(songs, songs.findViewById(R.id.recy_data), 13);
    }

    @Test
    public void tagsAnsweredBeforeTheScreenIsShownLeaveNoLoadingPopup() {
        signIn("13900000026");
        // The count of waiting requests is a static, which outlives one test.
        ReflectionHelpers.setStaticField(MyPopWindow.class, "count", 0);
        ActivityController<MoveHotflagActivity> controller =
                answeredAtOnce(() -> Robolectric.buildActivity(MoveHotflagActivity.class).create());
        FlowLayout flow = controller.get().findViewById(R.id.flow_layout);
        waitFor(() -> flow.getChildCount() == 17);
        // The tags arrived while the screen was only created, so starting, resuming and showing it
        // must not bring up a loading popup that nothing will close.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup == null || !popup.isShowing());
    }

    @Test
    public void aPressedRowThatTheListTakesForAScrollSpringsBack() {
        signIn("13900000027");
        Activity screen = open(MoveTuijianListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recy_data);
        waitFor(() -> rows(list) == 10);
        View row = list.findChildViewUnder(list.getWidth() / 2f, list.getHeight() * 0.9f);
        // The row is pressed through clickAnimator and the list is then dragged from the same
        // point as a scroll; after 200 ms of main-looper time both scales must be back at exactly
        // 1.
        AnimatorUtils.clickAnimator(row);
        drag(list, list.getHeight() * 0.9f, list.getHeight() * 0.1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1f, row.getScaleX(), 0f);
        assertEquals(1f, row.getScaleY(), 0f);
    }
}

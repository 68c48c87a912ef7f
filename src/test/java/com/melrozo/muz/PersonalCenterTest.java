/*
 * Exercises the personal center and the screens it leads to, against the server object from
 * AppTestBase, whose accounts and orders the tests edit or read directly. Membership is read from
 * the "vip" boolean preference. The screens set it from the server's answer, so a test changes
 * memberEndMillis on the server, brings a screen back with comeBack, then polls the preference
 * until it follows. The other tests follow navigation through the next started intent. They cover
 * the collection list and its hand-off to the player, the refusal after a sign-in elsewhere,
 * ordering a plan and returning from payment, settings and privacy pages, title bar layout, and a
 * detached fragment staying silent.
 */
package com.melrozo.muz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrozo.muz.activity.LoginActivity;
import com.melrozo.muz.activity.MusicPlayActivity;
import com.melrozo.muz.activity.PersonalCenterActivity;
import com.melrozo.muz.activity.PrivacyPolicyActivity;
import com.melrozo.muz.activity.authorinfo.AuthorInfoActivity;
import com.melrozo.muz.activity.balance.BalanceActivity;
import com.melrozo.muz.activity.changepaw.ChangePasswordActivity;
import com.melrozo.muz.activity.editinformation.EditInformationActivity;
import com.melrozo.muz.activity.memberpurchase.MemberPurchaseActivity;
import com.melrozo.muz.activity.mycollection.MyCollectionActivity;
import com.melrozo.muz.activity.rechargedetails.RechargeDetailsActivity;
import com.melrozo.muz.activity.seting.SetingActivity;
import com.melrozo.muz.activity.songsort.SongSortActivity;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.bean.UserDataBean;
import com.melrozo.muz.frame.base.BaseFragment;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.frame.view.TitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest extends AppTestBase {

    private static final String PHONE = "13700000007";
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000, used to put membership ends one day
     * back or up to thirty days ahead.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static boolean vip() {
        // The membership flag as the app last stored it, not as the server holds it; tests poll
        // this until a screen's refresh has written it.
        return SharedPrefrenceUtils.getBoolean(app(), "vip");
    }

    /** The screen comes back to the front, as after the payment page. */
    private static void comeBack(ActivityController<?> controller) {
        // Walks the resumed screen through pause, stop, restart, start and resume, so whatever the
        // screen does in any of those callbacks runs again.
        controller.pause().stop().restart().start().resume();
    }

    @Test
    public void personalCenterShowsTheUserAndFollowsTheMembership() {
        signIn(PHONE);
        // A stale true flag is seeded first; the screen must clear it, because this account has no
        // membership end on the server.
        SharedPrefrenceUtils.saveBoolean(app(), "vip", true);
        ActivityController<PersonalCenterActivity> controller =
                Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        PersonalCenterActivity center = controller.get();
        waitFor(() -> !vip());
        assertEquals("个人中心", title(center));
        assertEquals(PHONE, text(center, R.id.tv_name));
        assertEquals(PHONE, text(center, R.id.tv_phone));
        assertEquals("立即开通", text(center, R.id.tv_open));
        assertTrue(shown(center, R.id.lin_huiyuan_open));

        // Thirty days ahead. The screen must print this exact instant as yyyy-MM-dd HH:mm:ss after
        // its prefix, so the same end value is reused in the expected text.
        long end = System.currentTimeMillis() + 30 * DAY;
        server.account(PHONE).memberEndMillis = end;
        comeBack(controller);
        waitFor(PersonalCenterTest::vip);
        assertEquals("到期时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end)), text(center, R.id.tv_time));
        assertEquals("立即续费", text(center, R.id.tv_open));

        // An end one day in the past counts as lapsed, so the button text turns back to the first
        // state.
        server.account(PHONE).memberEndMillis = System.currentTimeMillis() - DAY;
        comeBack(controller);
        waitFor(() -> !vip());
        assertEquals("立即开通", text(center, R.id.tv_open));
    }

    @Test
    public void myCollectionListsTheCollectedSongsAndASongOpensThePlayerWithThem() {
        signIn(PHONE);
        // Collects songs 3 and 5 through the same API before the screen opens, so its first load
        // already returns both.
        for (String mid : Arrays.asList("3", "5")) {
            post("api/song/addcollect", "mid", mid, "type", "1");
        }
        Activity center = open(PersonalCenterActivity.class);
        click(center, R.id.ll_mycollonect);
        MyCollectionActivity collection = next(center);
        RecyclerView songs = collection.findViewById(R.id.rv_mycollection);
        // The adapter is set once the answer arrives; two laid-out rows show that both collected
        // songs came back.
        waitFor(() -> songs.getAdapter() != null && songs.getChildCount() == 2);
        assertEquals("我的收藏", title(collection));
        assertFalse(shown(collection, R.id.tv_nodata));

        // Read before the click so the list handed to the player can be matched to the row that
        // was tapped.
        String second = rowTitle(songs, 1);
        songs.getChildAt(1).performClick();
        Intent toPlayer = shadowOf(collection).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), toPlayer.getComponent().getClassName());
        // The player receives the whole collection plus the tapped index, not just the one song.
        ArrayList<MusicBean> list = toPlayer.getExtras().getParcelableArrayList("list");
        assertEquals(2, list.size());
        assertEquals(1, toPlayer.getExtras().getInt("position"));
        assertEquals(second, list.get(1).getMp3_title());
    }

    @Test
    public void myCollectionWithoutSongsShowsTheNoDataText() {
        signIn(PHONE);
        Activity collection = open(MyCollectionActivity.class);
        // With nothing collected, the empty text appears and the list stays hidden.
        waitFor(() -> shown(collection, R.id.tv_nodata));
        assertFalse(shown(collection, R.id.rv_mycollection));
    }

    @Test
    public void myCollectionAndAboutAfterASignInElsewhereShowTheRefusalAndOpenLogin() {
        List<Class<? extends Activity>> screens = Arrays.asList(MyCollectionActivity.class, AuthorInfoActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            // Phones 13700000100 and 13700000101: a separate account for each screen, so each
            // sign-in elsewhere starts clean.
            String phone = "1370000010" + i;
            signIn(phone);
            post("api/login/Userlogin", "username", phone, "password", "abc123"); // on another device
            // Cleared so the wait can only match the refusal this screen produces.
            ShadowToast.reset();
            Activity screen = open(screens.get(i));
            waitForToast("账号已在其他设备登录");
            // On the refusal the screen closes, the stored user is dropped and LoginActivity is
            // the next screen started.
            assertTrue(screen.isFinishing());
            assertNull(user());
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void purchaseOrdersTheSelectedPlanOpensItsPageAndUnpaidComingBackFails() {
        UserDataBean user = signIn(PHONE);
        ActivityController<MemberPurchaseActivity> controller = purchaseFrom(R.id.tv_open);
        MemberPurchaseActivity purchase = controller.get();
        RecyclerView plans = purchase.findViewById(R.id.recy_vip_list);
        // More than one child means the list has been laid out beyond its first row.
        waitFor(() -> plans.getChildCount() > 1);
        assertEquals(3, plans.getAdapter().getItemCount());
        // The first plan's price and per-day texts, checked on the first laid-out row.
        assertEquals("￥15", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("每天仅需0.50元", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_price_today)).getText().toString());
        // The first plan is selected before any tap.
        assertTrue(selected(plans, 0));

        // Tapping the second row moves the single selection to it; the first row's button is
        // unchecked.
        plans.getChildAt(1).performClick();
        waitFor(() -> selected(plans, 1));
        assertFalse(selected(plans, 0));
        ((RadioButton) purchase.findViewById(R.id.rb_wechat)).setChecked(true);
        click(purchase, R.id.tv_pay_immediately);
        waitFor(() -> shadowOf(purchase).peekNextStartedActivity() != null);
        // Exactly one order is recorded, as user id, payment method and plan. Here the plan is "2"
        // for the second row; the next test gets "1" for the default first row.
        assertEquals(1, server.orders().size());
        assertArrayEquals(new String[]{user.getId(), "wxpay", "2"}, server.orders().get(0));
        Intent page = shadowOf(purchase).getNextStartedActivity();
        // Payment opens as an ACTION_VIEW intent on an address under the server's base URL, not as
        // a screen of the app.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getData().toString().startsWith(server.baseUrl()));
        // No toast yet: the outcome is only shown after the screen comes back.
        assertNull(ShadowToast.getTextOfLatestToast());

        comeBack(controller);
        // Coming back while the server still has no membership reports failure, leaves vip false
        // and keeps the screen open for another try.
        waitForToast("充值失败");
        assertFalse(vip());
        assertFalse(purchase.isFinishing());
    }

    @Test
    public void theMembershipRowPaysWithAlipayAndAPaidComingBackCloses() {
        UserDataBean user = signIn(PHONE);
        ActivityController<MemberPurchaseActivity> controller = purchaseFrom(R.id.lin_huiyuan_open);
        MemberPurchaseActivity purchase = controller.get();
        ((RadioButton) purchase.findViewById(R.id.rb_aliplay)).setChecked(true);
        click(purchase, R.id.tv_pay_immediately);
        waitFor(() -> shadowOf(purchase).peekNextStartedActivity() != null);
        assertArrayEquals(new String[]{user.getId(), "alipay", "1"}, server.orders().get(0));

        // Simulates the payment completing on the server before the screen comes back.
        server.account(PHONE).memberEndMillis = System.currentTimeMillis() + DAY;
        comeBack(controller);
        waitForToast("充值成功");
        assertTrue(vip());
        // A successful return also closes the purchase screen.
        assertTrue(purchase.isFinishing());
    }

    /**
     * Taps row on the personal center; the purchase screen it opens, once its first answers (the
     * plans, and the membership check that a later resume must not overtake) are in.
     */
    private static ActivityController<MemberPurchaseActivity> purchaseFrom(int row) {
        Activity center = open(PersonalCenterActivity.class);
        click(center, row);
        // The controller lets the tests later pause and resume the purchase screen that the tap
        // started.
        ActivityController<MemberPurchaseActivity> controller = answeredAtOnce(() -> controllerOf(center, MemberPurchaseActivity.class));
        RecyclerView plans = controller.get().findViewById(R.id.recy_vip_list);
        // The adapter appears once the plans answer is in; purchaseFrom returns only after that.
        waitFor(() -> plans.getAdapter() != null);
        return controller;
    }

    private static boolean selected(RecyclerView plans, int position) {
        // Selection is read from each row's RadioButton, so position must be the index of a
        // laid-out child.
        return ((RadioButton) plans.getChildAt(position).findViewById(R.id.tv_title_select)).isChecked();
    }

    @Test
    public void settingsShowTheVersionAndOpenAboutAndChangePassword() {
        signIn(PHONE);
        Activity center = open(PersonalCenterActivity.class);
        ((TitleBarView) center.findViewById(R.id.title_bar)).getImgMove().performClick();
        SetingActivity settings = next(center);
        assertEquals("设置", title(settings));
        assertEquals("当前版本：V1", text(settings, R.id.tv_currentVersion));

        click(settings, R.id.ll_aboutus);
        AuthorInfoActivity about = next(settings);
        // The about page fills after its request; the firm text is the signal used before the
        // other fields are checked.
        waitFor(() -> "木子音乐".equals(text(about, R.id.tv_firm_info)));
        assertEquals("作者信息", title(about));
        assertEquals("support@melrozo.example", text(about, R.id.tv_email));
        assertEquals("400-000-0000", text(about, R.id.tv_contactus));

        // Settings is still on screen after starting the about page, so its change-password row is
        // tapped next.
        click(settings, R.id.ll_modify);
        Intent toChange = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), toChange.getComponent().getClassName());
        assertTrue(start(toChange) instanceof ChangePasswordActivity);
    }

    @Test
    public void privacyRowOpensThePolicyPageOfTheServer() {
        signIn(PHONE);
        Activity center = open(PersonalCenterActivity.class);
        click(center, R.id.tv_privacy);
        PrivacyPolicyActivity privacy = next(center);
        assertEquals("隐私政策", title(privacy));
        WebView page = privacy.findViewById(R.id.wv_webview);
        // The page loads the server's privacy address, so the expected URL is built from baseUrl.
        assertEquals(server.baseUrl() + "api/song/GetPrivacyPolicyApp", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void layoutOnlyScreensOpenAndClose() {
        // Screens with nothing beyond their layout: each must set up, finish on back and tear
        // down.
        List<Class<? extends Activity>> screens = Arrays.asList(BalanceActivity.class,
                EditInformationActivity.class, RechargeDetailsActivity.class, SongSortActivity.class);
        for (Class<? extends Activity> screen : screens) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.get().onBackPressed();
            // The simple name labels the assertion, so a failure names the screen.
            assertTrue(screen.getSimpleName(), controller.get().isFinishing());
            // Each controller is carried to destroy so no screen from the loop stays alive into
            // the next round.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void titleBarsKeepTheirTextAndButtonsInsideThemselves() {
        SetingActivity settings = open(SetingActivity.class);
        TitleBarView bar = settings.findViewById(R.id.title_bar);
        // The screen's bar switched from one style with text and move button to the other.
        bar.setStyle(TitleBarView.STYLE_FINISH_TITLE_MOVE_TEXT);
        bar.setStyle(TitleBarView.STYLE_FINISH_TITLE_TEXT_MOVE);
        // A bar declared with its title alone, as tall as its content, under the screen's bar.
        TitleBarView plain = new TitleBarView(settings, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "关于").build());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The plain bar is shifted 20 from the left; its inner layout must still start at its own
        // left edge, 0.
        params.leftMargin = 20;
        ((ViewGroup) bar.getParent()).addView(plain, 1, params);
        // Measures and lays out the whole window again at its current size, so the restyled bar
        // and the added one get real positions.
        View root = settings.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());

        // The describe text ends before the move image begins, so the two never overlap.
        assertTrue(bar.getTvDescribe().getRight() <= bar.getImgMove().getLeft());
        // The move image's right edge is the inner bar's width less the image's own right margin,
        // so it stays inside the bar.
        assertEquals(bar.rlTitleBar.getWidth() - ((ViewGroup.MarginLayoutParams) bar.getImgMove().getLayoutParams()).rightMargin, bar.getImgMove().getRight());
        // Alpha 255 means the plain bar's title and describe texts are drawn fully opaque.
        assertEquals(255, Color.alpha(plain.getTvTitle().getCurrentTextColor()));
        assertEquals(255, Color.alpha(plain.getTvDescribe().getCurrentTextColor()));
        // The plain bar, wrapping its content, must be taller than the status bar height it is
        // compared with.
        assertTrue(plain.getHeight() > TitleBarView.getStatusBarHeight(settings));
        assertEquals(0, plain.rlTitleBar.getLeft());
        // The inner layout reaches the bar's bottom edge.
        assertEquals(plain.getHeight(), plain.rlTitleBar.getBottom());
    }

    /** A fragment on the app's base, with a note that it logs and toasts. */
    public static class NoteFragment extends BaseFragment {
        @Override
        public int createLayout() {
            // Any small layout serves; the fragment shows nothing of its own.
            return R.layout.layout_progress_bar;
        }

        void note(String text) {
            // Calls d, w, i and v, then both toast methods, all with the same text.
            d(text);
            w(text);
            i(text);
            v(text);
            showToast(text);
            showLongToast(text);
        }
    }

    @Test
    public void aFragmentThatLeftItsScreenNotesNothing() {
        SetingActivity settings = open(SetingActivity.class);
        NoteFragment fragment = new NoteFragment();
        // commitNow adds and removes at once, so the fragment is already detached when note runs.
        settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settings.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        fragment.note("已保存");
        // Runs any toast posted to the main looper before checking that none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

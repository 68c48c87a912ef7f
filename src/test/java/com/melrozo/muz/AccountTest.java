/*
 * Drives the app's account screens through Robolectric against the server that AppTestBase starts
 * for each test. It covers registration, forgotten password, password change, logout, being signed
 * out by a login on another device, and visitor login with phone binding. Each test first prepares
 * accounts directly through the server's API (register, signIn, loginElsewhere). It then opens
 * screens from the launcher intent or with open, types into views, clicks, and waits for toasts,
 * because answers reach the screen only when the paused main looper is run. A screen's successor
 * is followed with next, which consumes the last started intent.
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
import android.widget.PopupWindow;

import com.melrozo.muz.activity.ForGetPawActivity;
import com.melrozo.muz.activity.HomeActivity;
import com.melrozo.muz.activity.LoginActivity;
import com.melrozo.muz.activity.PersonalCenterActivity;
import com.melrozo.muz.activity.RegisterActivity;
import com.melrozo.muz.activity.changepaw.ChangePasswordActivity;
import com.melrozo.muz.activity.seting.SetingActivity;
import com.melrozo.muz.bean.UserDataBean;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.music.service.MusicService;
import com.melrozo.muz.music.tool.MediaPlayUtils;
import com.melrozo.muz.frame.view.TitleBarView;
import com.melrozo.muz.netUtils.LoginUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /** Logs phone in from another device: the code of the answer (1 signs in and ends other sessions). */
    private int loginElsewhere(String phone, String password) {
        // post adds the stored user's uid and token when one is stored, and only the answer's code
        // is read, so a refused login shows up as a code other than 1 rather than as an exception.
        return post("api/login/Userlogin", "username", phone, "password", password).get("code").getAsInt();
    }

    @Test
    public void registerCountsDownAndShowsTheServersRefusals() {
        // A second number is registered up front so that switching to it later meets the server's
        // already-registered refusal.
        register("13900000021", "abc123");
        Activity login = start(launcher());
        // The phone typed on login is expected to be carried into the register screen's phone
        // field.
        type(login, R.id.et_input_phone, "13900000020");
        click(login, R.id.tv_register);
        RegisterActivity register = next(login);
        assertEquals("13900000020", text(register, R.id.et_input_phone));
        // Sending a code is expected to turn the button into an unclickable countdown label.
        click(register, R.id.tv_sendvercode);
        waitForToast("发送成功");
        assertTrue(text(register, R.id.tv_sendvercode).startsWith("重新发送"));
        assertFalse(register.findViewById(R.id.tv_sendvercode).isClickable());
        // The main looper is paused, so advancing it by exactly one second runs one countdown
        // tick, which lowers the shown count to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送59", text(register, R.id.tv_sendvercode));

        // The test expects the server to refuse 0000 as a code.
        type(register, R.id.et_input_vercode, "0000");
        type(register, R.id.et_input_paw, "abc123");
        click(register, R.id.tv_register);
        waitForToast("验证码错误");
        // Switching to the number registered at the start draws the taken-number refusal, and the
        // screen stays open after both refusals.
        type(register, R.id.et_input_phone, "13900000021");
        click(register, R.id.tv_register);
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordAndHandsThePhoneBack() {
        register("13900000030", "abc123");
        Activity login = start(launcher());
        type(login, R.id.et_input_phone, "13900000030");
        click(login, R.id.tv_forgetpaw);
        // peekNextStartedActivity leaves the intent queued for next to consume, and the peeked
        // intent is kept so the result can be delivered back to login later.
        Intent toForget = shadowOf(login).peekNextStartedActivity();
        ForGetPawActivity forget = next(login);
        assertEquals("13900000030", text(forget, R.id.et_input_phone));
        click(forget, R.id.tv_sendvercode);
        waitForToast("发送成功");
        type(forget, R.id.et_input_vercode, "0000");
        type(forget, R.id.et_input_paw, "new456");
        click(forget, R.id.tv_commit);
        waitForToast("验证码错误");
        // server.lastCode returns the code the server issued for this phone, so the second submit
        // carries the right one.
        type(forget, R.id.et_input_vercode, server.lastCode("13900000030"));
        click(forget, R.id.tv_commit);
        waitForToast("修改成功");
        assertTrue(forget.isFinishing());
        // Login's phone field is cleared first, so the phone that shows up after receiveResult can
        // only have come from forget's result intent.
        assertEquals(13, shadowOf(forget).getResultCode());
        type(login, R.id.et_input_phone, "");
        shadowOf(login).receiveResult(toForget, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("13900000030", text(login, R.id.et_input_phone));

        // The old password is now refused and the new one is accepted, after which login starts
        // HomeActivity.
        type(login, R.id.et_input_paw, "abc123");
        click(login, R.id.tv_login);
        waitForToast("账号或密码错误");
        type(login, R.id.et_input_paw, "new456");
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith("HomeActivity"));
    }

    @Test
    public void changePasswordChecksTheEntriesThenTheServerDecides() {
        signIn("13900000040");
        SetingActivity settings = open(SetingActivity.class);
        click(settings, R.id.ll_modify);
        ChangePasswordActivity change = next(settings);
        // On this screen the title bar's describe text acts as the submit button, so it is fetched
        // once and clicked directly.
        android.widget.TextView submit = ((TitleBarView) change.findViewById(R.id.title_bar)).getTvDescribe();
        // Each row holds the old password, the new one, the confirmation and the expected toast.
        // The first two rows should be stopped by the screen's own checks, the third by the
        // server, and the last should succeed.
        String[][] entries = {
                {"abc123", "abc", "abc", "请检查密码"},
                {"abc123", "abc456", "abc789", "两次密码输入不一致"},
                {"xyz999", "abc456", "abc456", "原密码错误"},
                {"abc123", "abc456", "abc456", "修改成功"},
        };
        for (String[] entry : entries) {
            type(change, R.id.et_input_oldpaw, entry[0]);
            type(change, R.id.et_input_newpaw, entry[1]);
            type(change, R.id.et_confirm_newpaw, entry[2]);
            // The submit label must read the same before every attempt, including after a refusal.
            assertEquals("确定", submit.getText().toString());
            submit.performClick();
            waitForToast(entry[3]);
        }
        // After the change, the old password gives code 0 and the new one gives code 1.
        assertEquals(0, loginElsewhere("13900000040", "abc123"));
        assertEquals(1, loginElsewhere("13900000040", "abc456"));
    }

    @Test
    public void logoutAsksFirstThenClearsEverythingAndOpensLogin() {
        HomeActivity home = ServerJourneyTest.registerAndLogin(this, "13900000050", "abc123");
        // Plays the host's part by creating the MusicService that Home started, so logout has a
        // running service to stop.
        MusicService service = createStartedService();
        assertNotNull(service);
        click(home, R.id.img_singer_icon);
        PersonalCenterActivity center = next(home);

        // Cancelling the first confirmation popup must leave the stored user and the personal
        // center untouched.
        click(center, R.id.tv_exit_login);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("点错了", ((android.widget.TextView) popup.getContentView().findViewById(R.id.tv_cancel)).getText().toString());
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        assertNotNull(user());
        assertFalse(center.isFinishing());

        // The second popup is confirmed. That stops MusicService, clears the stored user and the
        // player's position, finishes both screens and starts LoginActivity from the center.
        click(center, R.id.tv_exit_login);
        popup = shadowOf(app()).getLatestPopupWindow();
        assertEquals("退出", ((android.widget.TextView) popup.getContentView().findViewById(R.id.tv_confirm)).getText().toString());
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(MusicService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertNull(user());
        assertNull(MediaPlayUtils.getInstance().getUrlPosition());
        assertTrue(home.isFinishing());
        assertTrue(center.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInElsewhereLogsThisAppOutOnceAtStart() {
        signIn("13900000060");
        // This login elsewhere succeeds and, as loginElsewhere notes, ends the session whose token
        // signIn stored here.
        assertEquals(1, loginElsewhere("13900000060", "abc123"));
        // Home's two requests (index, checkUser) are both answered code 99 before its first
        // answer is handled, as they may be on a device; a crash in handling one is kept.
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler, so a crash while handling the
        // second refusal is collected instead of being lost.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The launcher's first screen starts Home, and answeredAtOnce answers both of Home's
        // requests before the looper handles either of them.
        HomeActivity home = answeredAtOnce(() -> next(start(launcher())));
        // Comparing the list as text puts any collected crashes into the failure message.
        assertEquals("[]", crashes.toString());
        assertTrue(ShadowToast.showedToast("您的账号已经在其他设备登录，请确保账号安全，并重新登录"));
        assertNull(user());
        assertTrue(home.isFinishing());
        assertEquals(MusicService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // A single queued stop shows that the two refusals sign the app out once, not once per
        // answer.
        assertNull(shadowOf(app()).getNextStoppedService());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitorLoginAndBindPhoneReachTheActivity() {
        LoginActivity login = (LoginActivity) start(launcher());
        // A visitor login with a device id is expected to store a user that has an id but an empty
        // phone.
        new LoginUtils(login).touristLogin(ApiConfig.ONE, "device-7");
        waitForToast("登录成功");
        UserDataBean visitor = user();
        assertFalse(visitor.getId().isEmpty());
        assertEquals("", visitor.getPhone());
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith("HomeActivity"));

        // ChangePasswordActivity shows the server's msg of any answer: the bind's answer is seen there.
        ChangePasswordActivity open = open(ChangePasswordActivity.class);
        // LoginUtils is bound to the open change screen so that the bind's answers are shown there
        // as toasts.
        LoginUtils utils = new LoginUtils(open);
        utils.sendPhoneCode(ApiConfig.ONE, "13900000070", "1");
        waitForToast("验证码已发送");
        utils.bindPhone(ApiConfig.ONE, "13900000070", "abc123", server.lastCode("13900000070"));
        waitForToast("绑定成功");

        // Logging in with the newly bound phone must return the visitor's id, showing that the
        // bind attached the phone to that same account. waitFor is used because no toast is
        // checked here.
        new LoginUtils(login).login(ApiConfig.ONE, "13900000070", "abc123");
        waitFor(() -> "13900000070".equals(user().getPhone()));
        assertEquals(visitor.getId(), user().getId());
    }
}

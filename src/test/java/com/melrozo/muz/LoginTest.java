/*
 * Checks the login screen under Robolectric. The launcher must open LoginActivity, and the
 * screen's own input checks must answer with a toast when login is tapped. Refused credentials
 * must show the server's message, save no "user" preference and start no other screen. A user
 * stored before launch must send the launcher on to HomeActivity and finish it. Each test starts a
 * fresh launcher activity, and register or signIn runs first so the account or stored user is in
 * place before the screen is created.
 */
package com.melrozo.muz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melrozo.muz.activity.HomeActivity;
import com.melrozo.muz.activity.LoginActivity;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void launcherOpensLogin() {
        Activity first = start(launcher());
        assertTrue(first instanceof LoginActivity);
    }

    @Test
    public void loginChecksRunBeforeAnyRequest() {
        Activity login = start(launcher());
        // With both fields empty, the first toast must be the phone message, so the phone is
        // checked before the password.
        click(login, R.id.tv_login);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_input_phone, "13800000000");
        // The password 123456 has six characters yet is still refused, so its rule needs more than
        // length.
        type(login, R.id.et_input_paw, "123456");
        click(login, R.id.tv_login);
        assertEquals("密码应该是6-12位字母数字组合", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginShowsTheServersMsgAndStoresNothing() {
        register("13800000010", "abc123");
        Activity login = start(launcher());
        // One unknown phone, then the registered phone with a wrong password; both must get the
        // same server message.
        String[][] refused = {{"13800000099", "abc123"}, {"13800000010", "abc999"}};
        for (String[] entry : refused) {
            // Cleared each round so the wait below can only match this entry's toast, not the one
            // left by the previous entry.
            ShadowToast.reset();
            type(login, R.id.et_input_phone, entry[0]);
            type(login, R.id.et_input_paw, entry[1]);
            click(login, R.id.tv_login);
            // A collection while the answer is on its way must not lose it.
            System.gc();
            waitForToast("账号或密码错误");
        }
        // Neither refusal may leave a stored user or queue another screen.
        assertNull(SharedPrefrenceUtils.getObject(login, "user"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedUserOpensHomeAndLoginFinishes() {
        signIn("13800000020");
        Activity login = start(launcher());
        // The stored user makes the login screen finish itself at once, and its only started
        // intent names HomeActivity.
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.melrozo.muz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrozo.muz.activity.LoginActivity;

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
        click(login, R.id.tv_login);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_input_phone, "13800000000");
        type(login, R.id.et_input_paw, "123456");
        click(login, R.id.tv_login);
        assertEquals("密码应该是6-12位字母数字组合", ShadowToast.getTextOfLatestToast());
    }
}

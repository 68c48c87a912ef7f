package com.melrozo.muz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melrozo.muz.activity.HomeActivity;
import com.melrozo.muz.activity.RegisterActivity;
import com.melrozo.muz.view.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerJourneyTest extends AppTestBase {

    /** Registers phone with password through Login's register screen and logs in; returns Home. */
    public static HomeActivity registerAndLogin(AppTestBase test, String phone, String password) {
        Activity login = start(launcher());
        type(login, R.id.et_input_phone, phone);
        click(login, R.id.tv_register);
        Intent toRegister = shadowOf(login).peekNextStartedActivity();
        RegisterActivity register = next(login);
        click(register, R.id.tv_sendvercode);
        waitForToast("发送成功");
        type(register, R.id.et_input_vercode, test.server.lastCode(phone));
        type(register, R.id.et_input_paw, password);
        click(register, R.id.tv_register);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(phone, text(login, R.id.et_input_phone));
        type(login, R.id.et_input_paw, password);
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        return next(login);
    }

    @Test
    public void newPhoneRegistersLogsInAndHomeShowsTheCatalogue() {
        HomeActivity home = registerAndLogin(this, "13900000001", "abc123");
        RecyclerView categories = home.findViewById(R.id.recy_biting);
        RecyclerView recommended = home.findViewById(R.id.recy_gequ);
        FlowLayout tags = home.findViewById(R.id.flow_layout);
        waitFor(() -> categories.getAdapter() != null && recommended.getAdapter() != null);
        assertTrue(categories.getAdapter().getItemCount() > 0);
        assertTrue(recommended.getAdapter().getItemCount() > 0);
        assertTrue(tags.getChildCount() > 0);
        assertTrue(shown(home, R.id.tv_no_history));
        assertNotNull(createStartedService());
    }
}

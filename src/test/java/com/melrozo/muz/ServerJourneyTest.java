/*
 * Drives the app end to end against the test's server: registerAndLogin walks a phone number from
 * the login screen through the register screen and back, and Home's lists, tags and history label
 * are then checked. The register step reads the verification code the server recorded for the
 * phone, so the send must be confirmed first. The register screen's result is passed back to login
 * by hand, and login must show the returned phone before the password is typed. A second test
 * attaches a recording view to the app's presenter and waits on the field its callbacks fill.
 */
package com.melrozo.muz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.melrozo.muz.activity.HomeActivity;
import com.melrozo.muz.activity.RegisterActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.interfaces.ICommonView;
import com.melrozo.muz.view.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ServerJourneyTest extends AppTestBase {

    /** Registers phone with password through Login's register screen and logs in; returns Home. */
    public static HomeActivity registerAndLogin(AppTestBase test, String phone, String password) {
        Activity login = start(launcher());
        type(login, R.id.et_input_phone, phone);
        click(login, R.id.tv_register);
        // Peeking leaves the intent in the started-activity queue; it is kept so the register
        // screen's result can later be delivered to login against this same request.
        Intent toRegister = shadowOf(login).peekNextStartedActivity();
        RegisterActivity register = next(login);
        click(register, R.id.tv_sendvercode);
        waitForToast("发送成功");
        // The code comes from the server's record for this phone, which is why the send toast is
        // awaited before it is read.
        type(register, R.id.et_input_vercode, test.server.lastCode(phone));
        type(register, R.id.et_input_paw, password);
        click(register, R.id.tv_register);
        waitForToast("注册成功");
        // Robolectric does not route the finished screen's result back to login, so the next line
        // delivers its result code and intent by hand.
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
        // Home binds its lists only after its requests answer, so both adapters are awaited before
        // any item count is read.
        waitFor(() -> categories.getAdapter() != null && recommended.getAdapter() != null);
        assertTrue(categories.getAdapter().getItemCount() > 0);
        assertTrue(recommended.getAdapter().getItemCount() > 0);
        assertTrue(tags.getChildCount() > 0);
        // A freshly registered account has no play history, so the empty-history label must be
        // showing.
        assertTrue(shown(home, R.id.tv_no_history));
        assertNotNull(createStartedService());
    }

    /**
     * Stays null until either callback fires; the test polls it, and onSuccess and onError both
     * write it.
     */
    private String answer;
    /** A view of the app's presenter that keeps the last answer or failure. */
    private final ICommonView view = new ICommonView() {
        @Override
        public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object o, Message message) {
            // String.valueOf turns a null result into the text "null", so even an empty success
            // ends the wait.
            answer = String.valueOf(o);
        }

        @Override
        public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message message) {
            answer = error;
        }
    };

    @Test
    public void aGetRequestWithItsAddressAndParametersReachesTheServer() {
        CommonPresenterImp presenter = new CommonPresenterImp();
        presenter.attach(view, new CommonModuleImp());
        // The request runs asynchronously and answers through view, so the test waits on answer.
        presenter.universalNode(false, RequestConfig.GET_DATA, ApiConfig.ONE, "api/song/labellist", new HashMap<String, Object>());
        waitFor(() -> answer != null);
        // The stand-in serves its API to POST only: a GET that reaches it is answered "not found".
        assertTrue(answer, answer.contains("404"));
    }
}

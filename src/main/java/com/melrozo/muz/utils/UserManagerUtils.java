package com.melrozo.muz.utils;

import com.melrozo.muz.activity.LoginActivity;
import com.melrozo.muz.frame.base.BaseActivity;
import com.melrozo.muz.frame.utils.ActivityManagerlist;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;

public class UserManagerUtils {
    /**
     * Logout order: leave the app (stop the music service, clear the player, finish all activities,
     * close the window), clear the stored preferences, then open LoginActivity.
     */
    public static void LogoutUserData(BaseActivity baseActivity) {
        ActivityManagerlist.getInstance().AppExit(baseActivity);
        SharedPrefrenceUtils.clear();
        baseActivity.openActivity(LoginActivity.class);
    }
}

package com.melrozo.muz.utils;

import android.content.Intent;

import com.melrozo.muz.activity.LoginActivity;
import com.melrozo.muz.frame.base.BaseActivity;
import com.melrozo.muz.frame.utils.ActivityManagerlist;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.music.service.MusicService;
import com.melrozo.muz.music.tool.AppCache;
import com.melrozo.muz.music.tool.MediaPlayUtils;

public class UserManagerUtils {
    /**
     * Logout order: stop the music service, clear the player and stored preferences, finish all
     * activities, then open LoginActivity.
     */
    public static void LogoutUserData(BaseActivity baseActivity) {
        baseActivity.stopService(new Intent(baseActivity, MusicService.class));
        MediaPlayUtils.getInstance().clear();
        SharedPrefrenceUtils.clear();
        ActivityManagerlist.getInstance().finishAll();
        // closeWindow runs only when AppCache still holds a service after stopService.
        MusicService musicService = AppCache.getMusicService();
        if (musicService != null) {
            musicService.closeWindow();
        }
        baseActivity.openActivity(LoginActivity.class);
    }
}

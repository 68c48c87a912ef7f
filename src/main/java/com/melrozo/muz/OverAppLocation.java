package com.melrozo.muz;

import android.app.Application;
import android.util.DisplayMetrics;

import com.melrozo.muz.music.tool.AppCache;

/**
 * The application. getOverAppLocation() is the running instance; at start it puts the display size
 * into AppCache, where MusicService places its floating window.
 */
public class OverAppLocation extends Application {

    private static OverAppLocation overAppLocation;

    public static OverAppLocation getOverAppLocation() {
        return overAppLocation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overAppLocation = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppCache.setScreenWidth(metrics.widthPixels);
        AppCache.setScreenHeight(metrics.heightPixels);
    }
}

/*
 * Holds app-wide shared values in static fields: the MusicService and the screen width and height.
 * Every accessor is static synchronized on the class, and each value reads as null or 0 until its
 * setter has run.
 */
package com.melrozo.muz.music.tool;

import com.melrozo.muz.music.service.MusicService;

public class AppCache {
    private static volatile MusicService musicService;
    private static volatile int screenWidth;
    private static volatile int screenHeight;

    public synchronized static int getScreenHeight() {
        return screenHeight;
    }

    public synchronized static void setScreenHeight(int screenHeight) {
        AppCache.screenHeight = screenHeight;
    }

    public synchronized static int getScreenWidth() {
        return screenWidth;
    }

    public synchronized static void setScreenWidth(int screenWidth) {
        AppCache.screenWidth = screenWidth;
    }

    public synchronized static void setMusicService(MusicService musicService) {
        AppCache.musicService = musicService;
    }

    public synchronized static MusicService getMusicService() {
        return AppCache.musicService;
    }
}

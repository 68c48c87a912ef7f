package com.melrozo.muz.frame.utils;

import android.content.Context;
import android.content.Intent;

import com.melrozo.muz.frame.base.BaseActivity;
import com.melrozo.muz.music.service.MusicService;
import com.melrozo.muz.music.tool.AppCache;
import com.melrozo.muz.music.tool.MediaPlayUtils;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open activities in a stack: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy, so the top is the newest one still alive.
 */
public class ActivityManagerlist {

    private static ActivityManagerlist activityManagerlist;
    private final Stack<BaseActivity> activityStack = new Stack<>();

    private ActivityManagerlist() {
    }

    public static ActivityManagerlist getInstance() {
        if (null == activityManagerlist) {
            synchronized (ActivityManagerlist.class) {
                if (null == activityManagerlist) {
                    activityManagerlist = new ActivityManagerlist();
                }
            }
        }
        return activityManagerlist;
    }

    public void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity on top of the stack, or null when none is open.
     */
    public BaseActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes every activity in the stack and empties it. A copy is walked because a finished
     * activity removes itself from the stack when it is destroyed.
     */
    public void finishAll() {
        for (BaseActivity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * Leaves the app: stops the music service and the player, closes every screen and the floating
     * window. Logging out does the same and then also clears the signed-in user.
     */
    public void AppExit(Context context) {
        context.stopService(new Intent(context, MusicService.class));
        MediaPlayUtils.getInstance().clear();
        finishAll();
        // closeWindow runs only when AppCache still holds a service after stopService.
        MusicService musicService = AppCache.getMusicService();
        if (musicService != null) {
            musicService.closeWindow();
        }
    }

    /**
     * Whether an activity with this simple class name (e.g. "HomeActivity") is in the stack.
     */
    public boolean isCreateActivity(String simpleClassName) {
        for (BaseActivity activity : activityStack) {
            if (activity.getClass().getSimpleName().equals(simpleClassName)) {
                return true;
            }
        }
        return false;
    }
}

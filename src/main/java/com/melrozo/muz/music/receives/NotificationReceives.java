/*
 * Handles notification broadcasts by their action string through the shared MediaPlayUtils player.
 * "play" toggles pause and resume, while "next" and "last" switch tracks; each of these refreshes
 * the notification. A track switch also closes the service's window and reopens it unless
 * MusicPlayActivity exists. "lin_item_view" opens HomeActivity when no usable cached list exists,
 * and otherwise opens MusicPlayActivity with the list and current position.
 */
package com.melrozo.muz.music.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.melrozo.muz.activity.HomeActivity;
import com.melrozo.muz.activity.MusicPlayActivity;
import com.melrozo.muz.frame.utils.ActivityManagerlist;
import com.melrozo.muz.music.tool.AppCache;
import com.melrozo.muz.music.tool.MediaPlayUtils;

import java.util.ArrayList;

public class NotificationReceives extends BroadcastReceiver {

    private static RemoteViews normalView;
    private static NotificationCompat.Builder builder;


    public NotificationReceives() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MediaPlayUtils musicplayer = MediaPlayUtils.getInstance();
        // Any action other than the four handled below does nothing.
        if (action.equals("play")) {
            if (musicplayer.isPlayer()) musicplayer.getAction().pause();
            else musicplayer.getAction().continuePlay();
            AppCache.getMusicService().showNotification();
        } else if (action.equals("next")) {
            musicplayer.next();
            AppCache.getMusicService().showNotification();
            // The window is closed and reopened for the new track, but it stays closed while the
            // player screen exists.
            AppCache.getMusicService().closeWindow();
            if (!ActivityManagerlist.getInstance().isCreateActivity("MusicPlayActivity")) {
                AppCache.getMusicService().showWindow();
            }
        } else if (action.equals("last")) {
            musicplayer.last();
            AppCache.getMusicService().showNotification();
            AppCache.getMusicService().closeWindow();
            if (!ActivityManagerlist.getInstance().isCreateActivity("MusicPlayActivity")) {
                AppCache.getMusicService().showWindow();
            }
        } else if (action.equals("lin_item_view")) {
            // The null test is checked first, so a null list short-circuits before size() runs; a
            // non-empty list still goes home if caching did not succeed.
            if (MediaPlayUtils.getInstance().getList() == null || MediaPlayUtils.getInstance().getList().size() <= 0 || !MediaPlayUtils.isCacheSuccess) {
                // Nothing starts if HomeActivity already exists.
                if (!ActivityManagerlist.getInstance().isCreateActivity("HomeActivity")) {
                    Intent homeIntent = new Intent(context, HomeActivity.class);
                    // A receiver's Context is not an Activity, so starting one from it requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(homeIntent);
                }
            } else if (!ActivityManagerlist.getInstance().isCreateActivity("MusicPlayActivity")) {
                Bundle bundle = new Bundle();
                // The list is copied into an ArrayList because putParcelableArrayList takes that
                // type, and its elements must be Parcelable.
                bundle.putParcelableArrayList("list", new ArrayList<>(musicplayer.getList()));
                bundle.putInt("position", musicplayer.getPosition());
                Intent playerIntent = new Intent(context, MusicPlayActivity.class);
                playerIntent.putExtras(bundle);
                playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(playerIntent);
            }

        }

    }

}

/*
 * Carries a visualizer, a music list row holder, a playback action and a MediaPlayUtils instance
 * together as one object, each kept as given in a public field.
 */
package com.melrozo.muz.bean;

import android.media.audiofx.Visualizer;

import com.melrozo.muz.adapter.MusicListAdapter;
import com.melrozo.muz.music.tool.MediaPlayUtils;

public class BaseMessage {
    public MediaPlayUtils.Action action;
    public MusicListAdapter.ViewHolder holder;
    public Visualizer visualizer;
    public MediaPlayUtils instance;

    public BaseMessage(Visualizer visualizer, MusicListAdapter.ViewHolder holder, MediaPlayUtils.Action action, MediaPlayUtils instance) {
        this.visualizer = visualizer;
        this.holder = holder;
        this.action = action;
        this.instance = instance;
    }

}

/*
 * Declares playback operations over MusicBaseBean items: lifecycle, track navigation, pause, and
 * speed change by float factor or SPEED value.
 */
package com.melrozo.muz.music.tool;

import com.melrozo.muz.music.bean.MusicBaseBean;
import com.melrozo.muz.music.tool.config.SPEED;

public interface IMusicOperaction {
    void init();
    void start(MusicBaseBean musicBaseBean);
    void stop();
    void next(MusicBaseBean musicBaseBean);
    void up(MusicBaseBean musicBaseBean);
    void pause();
    boolean multiple(float multiple);
    boolean multiple(SPEED multiple);
}

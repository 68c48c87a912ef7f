/*
 * Drives one lazily created MediaPlayer behind the IMusicOperaction calls, and init must come
 * first because the other methods use the player directly. start stops and resets the player, then
 * queues a ThreadMusic on the shared pool. That task re-reads the bean's url, resets again under
 * the manager's lock, sets the source and prepares asynchronously. When preparation finishes, the
 * pause toggle starts playback.
 */
package com.melrozo.muz.music.manager;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.melrozo.muz.frame.utils.ThreadPoolManager;
import com.melrozo.muz.music.bean.MusicBaseBean;
import com.melrozo.muz.music.tool.IMusicOperaction;
import com.melrozo.muz.music.tool.config.SPEED;

import java.io.IOException;

/**
 * Music playback backed by a single {@link MediaPlayer}.
 */
public class MediaPlayerManager implements IMusicOperaction {

    /**
     * Volatile so the unsynchronized multiple(float) sees the player that init assigned.
     */
    private volatile MediaPlayer mediaPlayer;


    @Override
    public synchronized void init() {
        // Creates the player only on the first call; later calls keep the existing instance and
        // its state.
        if (mediaPlayer == null) {
            synchronized (MediaPlayer.class) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
            }
        }
    }

    @Override
    public synchronized void start(MusicBaseBean musicBaseBean) {
        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
        mediaPlayer.reset();
        ThreadPoolManager.getInstance().execute(new ThreadMusic(musicBaseBean));
    }

    @Override
    public synchronized void stop() {
        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
    }

    @Override
    public synchronized void pause() {
        // Starts playback when not playing, and the prepared listener depends on this branch to
        // begin a newly loaded track.
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        else mediaPlayer.start();
    }

    @Override
    public synchronized void up(MusicBaseBean musicBaseBean) {
        start(musicBaseBean);
    }

    @Override
    public synchronized void next(MusicBaseBean musicBaseBean) {
        start(musicBaseBean);
    }

    @Override
    public synchronized boolean multiple(SPEED speed) {
        // Maps each SPEED constant to a rate, for example ONE_POINT_FIVE to 1.5f; any other
        // constant returns false and leaves the speed unchanged.
        switch (speed) {
            case ONE:
                return multiple(1);
            case ONE_POINT_FIVE:
                return multiple(1.5f);
            case TOW:
                return multiple(2);
            case FORE:
                return multiple(4);
            default:
                return false;
        }
    }

    @Override
    public boolean multiple(float multiple) {
        // PlaybackParams needs API 23 (M), so on older releases the speed is not changed and false
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
            playbackParams.setSpeed(multiple);
            mediaPlayer.setPlaybackParams(playbackParams);
            return true;
        }
        return false;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Sets the data source and prepares playback off the calling thread.
     */
    public class ThreadMusic implements Runnable {
        MusicBaseBean baseBean;

        public ThreadMusic(MusicBaseBean baseBean) {
            this.baseBean = baseBean;
        }

        @Override
        public void run() {
            try {
                // A null bean leaves the player reset and idle after start.
                if (baseBean == null) return;
                baseBean.readAnnotatedFields();
                // Two quick starts can run their loads after both resets, so each load resets the
                // player again holding the manager's lock.
                synchronized (MediaPlayerManager.this) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(baseBean.url);
                    // once prepared, the toggle starts playback
                    mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                        pause();
                    });
                    // Returns at once, so the lock is released before loading finishes.
                    mediaPlayer.prepareAsync();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}

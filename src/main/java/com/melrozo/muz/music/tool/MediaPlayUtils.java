/*
 * Plays a list of MusicBean tracks through one static MediaPlayer shared by a lazily built
 * singleton and its nested Action singleton. create, next and last open a track's mp3 URL in a
 * fresh player, releasing the previous one, while Action starts, pauses, stops, seeks and changes
 * speed on whichever player is current. getInstance must come first: it sets the static action and
 * starts a pooled thread that samples the play position every 100 ms and posts it to a handler,
 * which adds the duration and calls the player listener. setListener attaches a Visualizer and a
 * completion callback to the current player.
 */
package com.melrozo.muz.music.tool;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.melrozo.muz.OverAppLocation;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.frame.utils.MyPopWindow;
import com.melrozo.muz.frame.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayUtils {
    public static final int START = 1;
    public static final int PAUSE = 2;
    private static volatile MediaPlayUtils mediaPlayUtils = null;//单例模式
    /**
     * Only its content is replaced, so getList returns the same live list object for the whole
     * life of the singleton.
     */
    private volatile List<MusicBean> list = new ArrayList<>();
    private volatile int position;//当前播放的位置
    /**
     * Static so the nested Action and the static progress loop reach the same player; it is null
     * before the first create and after clear.
     */
    private static volatile MediaPlayer mediaPlayer = null;
    private volatile static Action action = null;
    private volatile String urlPosition = "";
    //下一个或者上一个监听
    OnNextOrLastListener onNextOrLastListener;
    //播放完成监听
    OnCompletionListener onCompletionListener;
    /**
     * Gate for Action.continuePlay: set to true only when create obtained a player, cleared by
     * next, last, and by stop or start on a playing player.
     */
    public static volatile boolean isCacheSuccess = false;

    //可视化音频能量大小监听器
    public interface OnVisualizerListener {
        void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate);
    }

	public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
		this.onCompletionListener = onCompletionListener;
    }

    public int getWhileStatus() {
        return whileStatus;
    }

    public MediaPlayUtils setWhileStatus(int whileStatus) {
        this.whileStatus = whileStatus;
        return this;
    }

    private int whileStatus = 1;

    /**
     * 播放完成监听
     */
    public interface OnCompletionListener {
		/**
		 * 播放完成监听
		 */
		void onCompletionListener(MediaPlayer mp);
    }

    //释放内存
    public synchronized void clear(){
        // Setting isNotNULL to false ends the progress loop, and since the singleton survives,
        // getInstance will not start the loop again. The player is stopped and released under the
        // class lock that the loop also takes before it reads the position.
        list.clear();
        isNotNULL = false;
        urlPosition = null;
        synchronized (MediaPlayUtils.class) {
            if(mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if(visualizer!=null){
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    //下一个或者上一个listener
    public void setOnNextOrLastListener(OnNextOrLastListener onNextOrLastListener) {
        this.onNextOrLastListener = onNextOrLastListener;
    }

    public interface OnNextOrLastListener {
        public void onNext();
        public void onLast();
    }

    private MediaPlayUtils() {}

    public String getUrlPosition() {
        return urlPosition;
    }

    public void setUrlPosition(String urlPosition) {
        this.urlPosition = urlPosition;
    }

    public synchronized Action getAction() {
        return action;
    }

    public synchronized void setPosition(int position) {
        this.position = position;
    }

    public synchronized int getPosition() {
        return position;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        MediaPlayUtils.onPreparedListener = onPreparedListener;
    }

  public interface OnPlayerListener{
      void onPlayerListener(long position,long all_time);
  }

  static OnPlayerListener onPlayerListener;

    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        MediaPlayUtils.onPlayerListener = onPlayerListener;
    }

    static MediaPlayer.OnPreparedListener onPreparedListener;
    /**
     * Loop condition for the progress thread; it starts true and only clear sets it false.
     */
    public static boolean isNotNULL  = true;

    //创建mediaPlay
    public synchronized Action create(List<MusicBean> list, int position) {
        // The position field is left unchanged here, so next and last step from the index last
        // stored by setPosition; a position outside the list makes list.get throw
        // IndexOutOfBoundsException.
        String music = list.get(position).getMp3_url();
        setUrlPosition(music);
        setList(list);
        return MediaPlayUtils.create(music, true);
    }

    /**
     * 创建MediaPlayer是否播放
     *
     * @param list
     * @param position
     * @param isStart
     * @return
     */
    public synchronized Action create(List<MusicBean> list, int position, boolean isStart) {
        // Like the two-argument create, except that isStart decides whether the new player begins
        // playing at once.
        String music = list.get(position).getMp3_url();
        setUrlPosition(music);
        setList(list);
        return MediaPlayUtils.create(music, isStart);
    }

    //可视化开关
    public synchronized void setVisualizerEnable(boolean isEnable) {
        if (visualizer != null) {
            visualizer.setEnabled(isEnable);
        }
    }



    public synchronized List<MusicBean> getList() {
        return list;
    }

    //设置list
    public synchronized void setList(List<MusicBean> list) {
        // Clears then copies, so the stored list is a snapshot of the argument; later changes to
        // the caller's list are not seen here.
        this.list.clear();
        this.list.addAll(list);
    }

    //添加列表
    public synchronized void addList(List<MusicBean> list) {
        this.list.addAll(list);
    }

    //是否在播放
    public synchronized boolean isPlayer() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 创建MediaPlayer是否播放
     *
     * @param path
     * @param isStart
     * @return
     */
    private static synchronized Action create(String path, boolean isStart) {
        // The old player is reset and released before the new one is built, so only one
        // MediaPlayer is alive at a time; static synchronized takes the same class lock that clear
        // and the progress loop use.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        MyPopWindow.dismiss();
        Uri uri = Uri.parse(path);
        // MediaPlayer.create prepares the source synchronously and returns null when the URI
        // cannot be opened.
        mediaPlayer = MediaPlayer.create(OverAppLocation.getOverAppLocation(), uri);
        // Setting this flag lets continuePlay start the new player. A source that cannot be opened
        // gives no player (null), and the flag stays cleared.
        isCacheSuccess = mediaPlayer != null;
        if (isStart && isCacheSuccess) {
            mediaPlayer.start();
        }
        // The prepared listener is called even when creation failed, and then receives null.
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mediaPlayer);
        }
        // Returns the static Action set by getInstance; this method is reached only through an
        // instance, so it is not null here.
        return action;
    }

    /**
     * Operations on the current static player. Each one does nothing when there is no player.
     */
    public static class Action {
		/**
		 * Action单例 continuePlay、start让播放器开始播放
		 */
		private volatile static Action action = null;

		/**
		 * Action单例模式
		 *
		 * @return
		 */
		private static Action getInstance() {
			if (action == null) {
				synchronized (Action.class) {
					if (action == null) {
						action = new Action();
					}
				}
			}
			return action;
		}

		/**
		 * continuePlay、start让播放器开始播放
		 */
		public synchronized void continuePlay() {
			// Starts only when the flag is set. create sets it once it has a player; stop, next and last
			// clear it.
			if (mediaPlayer != null && !mediaPlayer.isPlaying() && isCacheSuccess) {
				mediaPlayer.start();
			}
		}

		/**
		 * continuePlay、start让播放器开始播放
		 */
		public synchronized void start() {
			// When already playing, it clears isCacheSuccess and stops the player before calling
			// start, so continuePlay will not start it again until create runs.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					isCacheSuccess = false;
					mediaPlayer.stop();
				}
				mediaPlayer.start();
			}
		}

		/**
		 * 输入 MediaPlayUtils.START（播放），其他值如 MediaPlayUtils.PAUSE（暂停）
		 */
		public synchronized void playOrPause(int state) {
			// Only START plays; PAUSE and any other value pause.
			if (START == state) {
				// 播放
				start();
			} else {
				// 暂停
				pause();
			}
		}

		/**
		 * pause暂停当前播放
		 */
		public synchronized void pause() {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		}

		/**
		 * stop停止当前播放
		 */
		public synchronized void stop() {
			if (mediaPlayer != null) {
				// Stopping happens only while playing; a paused player is left as it is and keeps
				// isCacheSuccess.
				if (mediaPlayer.isPlaying()) {
					isCacheSuccess = false;
					mediaPlayer.stop();
				}
			}
		}

		/**
		 * 重置播放的位置及停止播放
		 */
		public synchronized void reset() {
			if (mediaPlayer != null) {
				// Pausing and then seeking to 0 leaves the track at its start without releasing
				// the player.
				pause();
				mediaPlayer.seekTo(0);
			}
		}

		/**
		 * 播放器倍速调整
		 *
		 * @param speed
		 * @return 1倍速就是speed==1; 二倍速 speed==2
		 */
		public synchronized boolean setSpeed(float speed) {
			if (mediaPlayer != null) {
				// PlaybackParams exist from API 23 (Android M); below that, or without a player,
				// the method returns false and the speed is unchanged. Example: speed 2 plays
				// twice as fast, 0.5 at half speed.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
					PlaybackParams pb = mediaPlayer.getPlaybackParams();
					pb.setSpeed(speed);
					mediaPlayer.setPlaybackParams(pb);
					return true;
				}
			}
			return false;
		}

		/**
		 * 设置播放位置（毫秒）
		 *
		 * @param msec
		 */
		public synchronized void setTime(int msec) {
			if (mediaPlayer != null) {
				// msec counts milliseconds from the track start, so 90000 seeks to 1:30.
				mediaPlayer.seekTo(msec);
			}
		}
	}

    //获取单例
    public static MediaPlayUtils getInstance() {
        // Double-checked creation under the class lock: the first call also fixes the static
        // action and starts the progress thread, so later calls only return the instance.
        if (mediaPlayUtils == null) {
            synchronized (MediaPlayUtils.class) {
                if (mediaPlayUtils == null) {
                    mediaPlayUtils = new MediaPlayUtils();
                    action = Action.getInstance();
                    mediaPlayUtils.startListener();
                }
            }
        }
        return mediaPlayUtils;
    }

    //播放进度监听线程
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on a pool thread until clear sets isNotNULL false; while no player exists it
            // keeps looping without waiting.
            while (isNotNULL) {
                if (mediaPlayer != null) {
                    int currentPosition;
                    // create and clear release and drop the player holding this lock, so it is read
                    // once under it.
                    synchronized (MediaPlayUtils.class) {
                        MediaPlayer player = mediaPlayer;
                        // If the player was dropped after the outer check, continue skips the
                        // sleep and the post for this round.
                        if (player == null) continue;
                        currentPosition = player.getCurrentPosition();
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The position in milliseconds travels as msg.what, so a track at 12.5 s posts
                    // 12500.
                    handler.sendEmptyMessage(currentPosition);
                }
            }
        }
    };
    //播放进度回调handler
    static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The Handler is built without a Looper, so it delivers on the looper of the thread
            // that first loads this class; the duration is read there from the player current at
            // delivery time.
            if (onPlayerListener != null && mediaPlayer != null) {
                onPlayerListener.onPlayerListener(msg.what, mediaPlayer.getDuration());
            }
        }
    };

    //启动播放进度监听线程
    public void startListener() {
        ThreadPoolManager.getInstance().execute(runnable);
    }

    //可视化液
    private Visualizer visualizer;

    /**
     * Returns null without a player; a previous visualizer is disabled and replaced by one on the
     * current player's audio session.
     */
    public synchronized Visualizer setListener(final OnVisualizerListener onVisualizerListener) {
        if (mediaPlayer == null) {
            return null;
        }
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer = null;
        }
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        // Captures 128 bytes at a time; the flags below request waveform data only, not FFT, at
        // the platform's highest capture rate.
        visualizer.setCaptureSize(128);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                if (onVisualizerListener != null) {
                    onVisualizerListener.onWaveFormDataCapture(visualizer, waveform, samplingRate);
                }
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                if (onVisualizerListener != null) {
                    onVisualizerListener.onWaveFormDataCapture(visualizer, fft, samplingRate);
                }
            }
            //Visualizer.getMaxCaptureRate()获取最大捕获频率
        }, Visualizer.getMaxCaptureRate(), true, false);
        visualizer.setEnabled(true);
        //设置播放完成监听
        mediaPlayer.setOnCompletionListener(mp->{
            mediaPlayer.reset();
            urlPosition = "";
            if(onCompletionListener!=null) onCompletionListener.onCompletionListener(mp);
            });
        return visualizer;
    }




    //下一个
    public void next() {
        // create sets the flag again from the new player. The index wraps forward, so with 3
        // tracks position 2 goes to 0.
        isCacheSuccess = false;
        if (position + 1 == list.size()) {
            position = 0;
        } else {
            position += 1;
        }
        // An empty list makes list.get throw IndexOutOfBoundsException.
        String music = list.get(position).getMp3_url();
        setUrlPosition(music);
        // The static create locks the class, not this instance, and starts the new track before
        // onNext is called.
        create(music, true);
        if (onNextOrLastListener != null)
            onNextOrLastListener.onNext();
    }

    //上一个
    public void last() {
        isCacheSuccess = false;
        // Wraps backwards: with 3 tracks, position 0 goes to 2.
        if (position - 1 < 0) {
            position = list.size() - 1;
        } else {
            position -= 1;
        }
        String music = list.get(position).getMp3_url();
        setUrlPosition(music);
        create(music, true);
        if (onNextOrLastListener != null)
            onNextOrLastListener.onLast();
    }

}

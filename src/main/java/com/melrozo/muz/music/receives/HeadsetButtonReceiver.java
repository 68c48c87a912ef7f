package com.melrozo.muz.music.receives;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Turns media-button keys, headphones becoming noisy and a bluetooth disconnect into player
 * commands. MusicService registers one instance for the noisy and bluetooth broadcasts; Android
 * creates the manifest-registered one for media buttons.
 */
public class HeadsetButtonReceiver extends BroadcastReceiver {
    /**
     * Static so that the instance Android creates from the manifest reaches the service too.
     */
    private static onHeadsetListener headsetListener;

    public void setOnHeadsetListener(onHeadsetListener listener) {
        headsetListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Before MusicService has started, nothing listens.
        if (headsetListener == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // A press sends ACTION_DOWN and ACTION_UP; act once, on release.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    headsetListener.receiverPlay();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    headsetListener.receiverPause();
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    headsetListener.playOrPause();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    headsetListener.playNext();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    headsetListener.playPrevious();
                    break;
                default:
                    break;
            }
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            headsetListener.receiverPause();
        } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)
                && intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1) == BluetoothAdapter.STATE_DISCONNECTED) {
            headsetListener.receiverPause();
        }
    }

    public interface onHeadsetListener {
        void receiverPlay();

        void receiverPause();

        void playOrPause();

        void playNext();

        void playPrevious();
    }
}

/*
 * Image view that cycles a mode value through 1, 2 and 3 on each touch release. It shows one of
 * three icons for the current mode and reports the new value to an optional listener. The starting
 * mode is read from the MediaPlayUtils singleton during construction.
 */
package com.melrozo.muz.music.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.melrozo.muz.R;
import com.melrozo.muz.music.tool.MediaPlayUtils;

public class SwitchWhileImageView extends AppCompatImageView {
    /**
     * Meant to hold 1 to 3; the constructor overwrites this default with the value from
     * getWhileStatus.
     */
    private int status = 1;
    /**
     * The three icons are decoded once per view. Field initializers run right after the superclass
     * constructor, so getResources is already usable here.
     */
    private Bitmap whileIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.music_list_while_icon);
    private Bitmap forIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.music_list_for_icon);
    private Bitmap randomIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.music_list_random_icon);
    OnStatusClickListener onStatusClickListener;

    public interface OnStatusClickListener {
        void onStatusClick(int status);
    }

    public void setOnStatusClickListener(OnStatusClickListener onStatusClickListener) {
        this.onStatusClickListener = onStatusClickListener;
    }

    public SwitchWhileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchWhileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        status = MediaPlayUtils.getInstance().getWhileStatus();
        // A stored value outside 1 to 3 leaves the image unset. switchStatus then never changes
        // it, so listeners keep receiving that same value.
        switch (status) {
            case 1:
                setImageBitmap(whileIcon);
                break;
            case 2:
                setImageBitmap(forIcon);
                break;
            case 3:
                setImageBitmap(randomIcon);
                break;
            default:
                break;
        }

    }
    /**
     * Returning true for every action claims the gesture from ACTION_DOWN, so ACTION_UP is
     * delivered here. A release counts as a click wherever the finger ends up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                onClick(this);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The mode advances before the listener is told, so the listener receives the new value; e.g.
     * 3 becomes 1 and onStatusClick(1) is called.
     */
    public void onClick(View view) {
        switchStatus();
        if (onStatusClickListener != null) {
            onStatusClickListener.onStatusClick(status);
        }
    }

    private void switchStatus() {
        switch (status) {
            case 1:
                status = 2;
                setImageBitmap(forIcon);
                break;
            case 2:
                status = 3;
                setImageBitmap(randomIcon);
                break;
            case 3:
                status = 1;
                setImageBitmap(whileIcon);
                break;
        }
    }
}

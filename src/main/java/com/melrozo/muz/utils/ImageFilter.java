/*
 * Downloads an image on a new thread, then scales it down and blurs it with RenderScript. The
 * result is cached by URL in a synchronized map and posted back through a Handler to the listener.
 * The Handler runs callbacks on the Looper of the thread that constructed the object. Cache hits
 * also go through the Handler, so results never arrive synchronously.
 */
package com.melrozo.muz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageFilter {
    /**
     * Both sides are multiplied by 0.4 and rounded. For example, 1000x600 becomes 400x240, so the
     * blur works on 16% of the pixels.
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * Blurred results are keyed by the URL string. Entries are never removed, so each distinct URL
     * keeps its bitmap for the life of this object.
     */
    private volatile Map<String,Bitmap> bitmapMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * A single listener slot that each returnBitMap call overwrites. If downloads overlap, an
     * earlier slower one reports to whichever listener was set last.
     */
    OnImageLoadListener onImageLoadListener;
    private float blurRadius = 20.f;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread. A message with what
     * 1 carries a Bitmap and what 2 carries an Exception.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (onImageLoadListener != null)
                        onImageLoadListener.onImageLoadSuccess((Bitmap) msg.obj);
                    break;
                case 2:
                    if (onImageLoadListener != null)
                        onImageLoadListener.onImageLoadError((Exception) msg.obj);
                    break;
                    default:
                        break;
            }
        }
    };

    public ImageFilter() {

    }

    public ImageFilter(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * Scales the bitmap down and blurs it with RenderScript.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {
        // Load a clean bitmap and work from that.
        image = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * BITMAP_SCALE),
                Math.round(image.getHeight() * BITMAP_SCALE), false);
        // The output is sized like the scaled image; copyTo writes the blur result into it at the
        // end.
        Bitmap outputBitmap = Bitmap.createBitmap(image);

        RenderScript rs = RenderScript.create(context);

        // U8_4 means four 8-bit channels per pixel. ScriptIntrinsicBlur accepts radii above 0 and
        // up to 25, so the default 20 fits.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, image);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        // Set the radius of the blur
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The native RenderScript objects are released explicitly, and a new context is created
        // and destroyed on every call.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }

    /**
     * 加载网络图片并高斯模糊
     */
    public void returnBitMap(Context context, String imageUrl, OnImageLoadListener onImageLoadListener) {
        this.onImageLoadListener = onImageLoadListener;
        Bitmap bitmap = bitmapMap.get(imageUrl);
        // A cached bitmap skips the download but is still delivered through the handler.
        if (bitmap == null || "".equals(bitmap)) {
            new Thread(() -> {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = e;
                    handler.sendMessage(msg);
                    return;
                }
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap1 = BitmapFactory.decodeStream(is);
                    // decodeStream returns null for data it cannot decode. Throwing an IOException
                    // sends that case down the same error path as network failures.
                    if (bitmap1 == null) {
                        throw new IOException("Not a decodable image: " + imageUrl);
                    }
                    // The blur runs on the worker thread, off the Looper thread.
                    bitmap1 = blurBitmap(context, bitmap1, blurRadius);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = bitmap1;
                    // Only blurred results are cached, never errors, so a failed URL is downloaded
                    // again on the next call.
                    bitmapMap.put(imageUrl,bitmap1);
                    handler.sendMessage(msg);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = e;
                    handler.sendMessage(msg);
                } finally {
                    // Disconnect runs on success and on failure alike.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }).start();
        }else {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }
    }

    public interface OnImageLoadListener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadError(Exception e);
    }
}

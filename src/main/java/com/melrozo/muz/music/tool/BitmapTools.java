/*
 * Downloads one image per request over HTTP on a pooled thread and hands the decoded Bitmap, or
 * the failure, to a listener on the thread that asked. getInstance builds an instance whose
 * constructor queues the download Runnable. That Runnable fills a Message from the instance's
 * Handler with SUCCESS and a Bitmap, or with ERROR and an Exception, and handleMessage casts
 * msg.obj back according to that code. getInstance must run on a thread with a Looper, such as the
 * main thread, since the Handler is built with the default constructor and delivers on that
 * looper.
 */
package com.melrozo.muz.music.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.melrozo.muz.frame.utils.ThreadPoolManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapTools {
    /**
     * Message codes: ERROR always pairs with an Exception in msg.obj, SUCCESS with a Bitmap, which
     * is what the casts in handleMessage rely on.
     */
    private final int ERROR = -1;
    private final int SUCCESS = 1;
    String url;
    private static BitmapTools bitmapTools;
    OnBitmapLoadListener onBitmapLoadListener;
    private BitmapTools(String url, OnBitmapLoadListener onBitmapLoadListener) {
        this.url = url;
        this.onBitmapLoadListener = onBitmapLoadListener;
        // Field initializers for runnable and handler run before this constructor body, so both
        // exist when the task is queued.
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * Every call builds an instance that starts its own download of url and reports to its own
     * listener; the static field keeps the latest one.
     */
    public static BitmapTools getInstance(String url, OnBitmapLoadListener onBitmapLoadListener) {
        synchronized (BitmapTools.class) {
            bitmapTools = new BitmapTools(url, onBitmapLoadListener);
            return bitmapTools;
        }
    }
    /**
     * 位图加载结果监听接口
     */
    public interface OnBitmapLoadListener {
        void onSuccess(Bitmap bitmap);

        void onError(Exception e);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // obtainMessage ties the message to handler, so every sendMessage below reaches
            // handleMessage on the handler's thread.
            Message message = handler.obtainMessage();
            URL imgUrl = null;
            try {
                imgUrl = new URL(BitmapTools.this.url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                message.what = ERROR;
                message.obj = e;
                handler.sendMessage(message);
                return;
            }
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) imgUrl.openConnection();
                httpURLConnection.connect();
                InputStream is = httpURLConnection.getInputStream();
                //将数据流转化为图片
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                //交给UI线程回调
                message.what = bitmap == null ? ERROR : SUCCESS;
                message.obj = bitmap == null ? new IOException("not an image: " + BitmapTools.this.url) : bitmap;
                handler.sendMessage(message);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                message.what = ERROR;
                message.obj = e;
                handler.sendMessage(message);
            }
        }
    };


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With a null listener the result is dropped without any callback.
            if(onBitmapLoadListener!=null){
                switch (msg.what){
                    case ERROR:
                        onBitmapLoadListener.onError((Exception) msg.obj);
                    break;
                    case SUCCESS:
                        onBitmapLoadListener.onSuccess((Bitmap) msg.obj);
                    break;
                }
            }
        }
    };


}

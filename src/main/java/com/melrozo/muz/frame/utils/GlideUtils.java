/*
 * Loads images into ImageViews with Glide from a URL string, a resource id or a Uri. A string that
 * starts with none of the listed scheme prefixes and is not a /storage/ path is taken as
 * server-relative and prefixed with NetConfig.BASE_URL. On an empty string, the first overload
 * shows the app logo and the listener overload loads nothing.
 */
package com.melrozo.muz.frame.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.melrozo.muz.R;
import com.melrozo.muz.frame.base.BaseActivity;
import com.melrozo.muz.frame.config.NetConfig;

/**
 * Glide工具类,加载图片
 */
public class GlideUtils {
    public volatile static ImageView imgBtnPlay;

    public static void loadImg(Context context, String url, final ImageView imageView) {
        // Glide is tied to the activity that ActivityManagerlist reports as current, not to the
        // passed context.
        BaseActivity activity = ActivityManagerlist.getInstance().currentActivity();
        if (TextUtil.isEmpty(url)) {
            // An empty URL shows the app logo instead of leaving the view blank.
            Glide.with((Context) activity).load(R.mipmap.app_logo).into(imageView);
        } else {
            if (!url.startsWith("http") &&
                    !url.startsWith("content://") && !url.startsWith("file://") &&
                    !url.startsWith("drawable://") && !url.startsWith("assets://") &&
                    !url.startsWith("/storage/")) {
                url = NetConfig.BASE_URL + "/" + url;
            }
            Glide.with((Context) activity).load(url).into(imageView);
        }
    }

    public static void loadImg(Context context, String url, final ImageView imageView,
                               RequestListener requestListener) {
        if (TextUtil.isEmpty(url)) {
            // The view keeps whatever image it already had.
            return;
        } else {
            // Relative paths get the base URL as in the overload above.
            if (!url.startsWith("http") &&
                    !url.startsWith("content://") && !url.startsWith("file://") &&
                    !url.startsWith("drawable://") && !url.startsWith("assets://") &&
                    !url.startsWith("/storage/")) {
                url = NetConfig.BASE_URL + "/" + url;
            }
            Glide.with(context).load(url).into(imageView);
        }
    }

    public static void loadImg(Context context, int resourceId, final ImageView imageView) {
        Glide.with(context).load(resourceId).into(imageView);
    }

    public static void loadImg(Context context, Uri uri, final ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }


}

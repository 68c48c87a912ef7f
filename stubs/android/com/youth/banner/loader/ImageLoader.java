// Stand-in for com.youth.banner.loader.ImageLoader of the com.youth.banner:banner 1.x library,
// which no registry serves: a small working replacement with the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner item into the ImageView of its page.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

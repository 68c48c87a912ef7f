/*
 * Both public openers build their intent in createIntent, targeting clazz from the calling
 * activity; openRequestActivity starts it for a result instead.
 */
package com.melrozo.muz.frame.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts activities. A null bundle or uri adds nothing to the intent.
 */
public class OpactivityUtils {

    public static void openActivity(Activity activity, Class<? extends Activity> clazz, Bundle bundle) {
        openActivity(activity, clazz, bundle, null);
    }

    public static void openActivity(Activity activity, Class<? extends Activity> clazz, Bundle bundle, Uri uri) {
        activity.startActivity(createIntent(activity, clazz, bundle, uri));
    }

    /**
     * The result returns to this activity's onActivityResult under requestCode.
     */
    public static void openRequestActivity(Activity activity, Class<? extends Activity> clazz, Bundle bundle, Uri uri, int requestCode) {
        activity.startActivityForResult(createIntent(activity, clazz, bundle, uri), requestCode);
    }

    private static Intent createIntent(Activity activity, Class<? extends Activity> clazz, Bundle bundle, Uri uri) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Data set here is what the started activity reads through getIntent().getData().
        if (uri != null) {
            intent.setData(uri);
        }
        return intent;
    }
}

package com.melrozo.muz.frame.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    private static final int REQUEST_CODE = 100;

    private static PermissionsUtil permissionsUtil;

    private PermissionsUtil() {
    }

    public static PermissionsUtil getInstance() {
        if (null == permissionsUtil) {
            synchronized (PermissionsUtil.class) {
                if (null == permissionsUtil) {
                    permissionsUtil = new PermissionsUtil();
                }
            }
        }
        return permissionsUtil;
    }

    /**
     * When every permission is already granted, permitPermissions runs. Otherwise the missing ones
     * are asked for and refusePermissions runs, since they are not granted at this point (no
     * screen forwards the request's result here).
     */
    public void checkPermissions(Activity activity, String[] permissions, IPermissionsResult permissionsResult) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.permitPermissions();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            permissionsResult.refusePermissions();
        }
    }

    public interface IPermissionsResult {
        void permitPermissions();

        void refusePermissions();
    }
}

package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One pending permission request: the activity that asked hands its result here (through
 * PermissionHelperHost), and the subclass decides what to do with it.
 */
public abstract class PermissionUtils {

    public PermissionUtils(Activity activity) {
        if (activity instanceof PermissionHelperHost) {
            ((PermissionHelperHost) activity).setPermissionHelper(this);
        }
    }

    public abstract void onResult(int resultCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        onResult(requestCode, permissions, grantResults);
    }

    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Tells the listener the granted permissions, or the denied ones when none was granted.
     */
    public static void handleResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults,
                                    PermissionListener listener) {
        if (listener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            listener.doAfterGrand(granted);
        } else {
            listener.doAfterDenied(denied);
        }
    }

    public interface PermissionListener {
        void doAfterGrand(List<String> permissions);

        void doAfterDenied(List<String> permissions);
    }

    public interface PermissionCallback extends PermissionListener {
    }

    public interface BooleanCallback {
        void onResult(boolean granted);
    }

    public interface PermissionHelperHost {
        void setPermissionHelper(PermissionUtils permissionHelper);
    }
}

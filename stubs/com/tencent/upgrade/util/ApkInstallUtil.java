package com.tencent.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the upgrade SDK's installer: asks the system to install the package file, and
 * tells whether the request could be made.
 */
public class ApkInstallUtil {
    public static boolean installApk(Context context, String path) {
        if (context == null || path == null || !new File(path).isFile()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            LogUtil.e("ApkInstallUtil", "installApk failed: " + e);
            return false;
        }
    }
}

package com.tencent.upgrade.util;

import android.content.Context;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.core.UpgradeManager;

import java.io.File;

/**
 * Stand-in for the upgrade SDK's path helper: the full package of a version is kept in the app's
 * files under upgrade/, named by its MD5.
 */
public class StringUtil {
    public static String getFullApkPath(ApkBasicInfo info) {
        Context context = UpgradeManager.getInstance().getContext();
        if (info == null || context == null || info.getApkMd5() == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "upgrade");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, info.getApkMd5() + ".apk").getAbsolutePath();
    }
}

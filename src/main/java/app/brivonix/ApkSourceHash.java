/*
 * Computes a hash of the installed package file. The path comes from the context's
 * ApplicationInfo.sourceDir, is wrapped in a File and handed to FileHasher. The public methods
 * return either the full result or only its string value, and fall back to a caller-given default
 * when there is no path or no result.
 */
package app.brivonix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import filehash.FileHashResult;
import filehash.FileHasher;

/**
 * 获取apk源文件的Hash
 */
public final class ApkSourceHash {

    @Nullable
    private static String getSourceDir(@NonNull Context context) {
        // Any Throwable raised while reading the application info is printed and swallowed, so
        // callers get null instead of an exception.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }

            return applicationInfo.sourceDir;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }


    @Nullable
    public static String getBrivoNix(@NonNull final Context context) {
        return getBrivoNixOrDefault(context, null);
    }

    @Nullable
    public static String getBrivoNixOrDefault(@NonNull final Context context, @NonNull final String defaultValue) {
        FileHashResult hashResult = openApkDigest(context);
        return hashResult == null ? defaultValue : hashResult.getValue();
    }

    @Nullable
    public static FileHashResult openApkDigest(@NonNull final Context context) {
        String sourceDir = getSourceDir(context);
        // A null or empty path returns null without calling FileHasher, and the string methods
        // turn that null into their default.
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return FileHasher.hash(new File(sourceDir));
    }
}

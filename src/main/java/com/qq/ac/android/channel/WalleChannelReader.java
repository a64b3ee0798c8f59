/*
 * Reads the channel written into the installed APK by the Walle library. It locates the APK
 * through ApplicationInfo.sourceDir and hands that file to Walle's ChannelReader. A null or empty
 * source path yields null ChannelInfo. getChannelOrDefault substitutes the given default only when
 * no ChannelInfo comes back.
 */
package com.qq.ac.android.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    @Nullable
    public static String getSourceDir(@NonNull Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static String getChannel(@NonNull Context context) {
        // Passes null as the default, so when no channel info exists the result is null.
        return getChannelOrDefault(context, null);
    }

    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo channelInfo = getChannelInfo(context);
        return channelInfo == null ? defaultChannel : channelInfo.getChannel();
    }

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String sourceDir = getSourceDir(context);
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return ChannelReader.get(new File(sourceDir));
    }
}

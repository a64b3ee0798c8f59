/*
 * Small device helpers: one returns the app's version name, cached after the first lookup, and the
 * other reports whether audio output goes to a headset.
 */
package com.tencent.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

public class MediaUtil {

    /**
     * Cached on the first call; a failed lookup caches "unknown", so it is never retried.
     */
    public static String sVersionName;

    public static String getVersionName(Context context) {
        if (sVersionName == null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                sVersionName = info.versionName;
            } catch (Exception e) {
                sVersionName = "unknown";
            }
        }
        return sVersionName;
    }

    /**
     * Bluetooth A2DP and SCO outputs count as a headset too. Returns false when the audio service
     * is unavailable.
     */
    public static boolean isWiredHeadsetOn(Context context) {
        boolean res = false;
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager == null)
            return res;

        // Before API 23 the AudioManager route flags are checked; from API 23 on, the output
        // device list is scanned and the scan stops at the first matching type.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            res = audioManager.isWiredHeadsetOn() ||
                    audioManager.isBluetoothScoOn() ||
                    audioManager.isBluetoothA2dpOn();
        } else {
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (int i = 0; i < audioDevices.length; i++) {
                AudioDeviceInfo deviceInfo = audioDevices[i];
                if(deviceInfo.getType() ==AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                        deviceInfo.getType() ==AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        deviceInfo.getType() ==AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                        deviceInfo.getType() ==AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    res = true;
                    break;
                }
            }

        }
        return res;
    }
}

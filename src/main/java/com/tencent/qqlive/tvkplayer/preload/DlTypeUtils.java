/*
 * Derives preload download types from url text and maps them to the values the download parameter
 * data expects.
 */
package com.tencent.qqlive.tvkplayer.preload;

import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;

public final class DlTypeUtils {
    @ITVKCacheMgr.DLTYPE
    public static int getDlTypeFromUrl(String url) {
        @ITVKCacheMgr.DLTYPE
        int dlType = 1;
        if (TextUtils.isEmpty(url)) {
            return dlType;
        }
        url = url.toLowerCase();
        if (url.contains(".m3u8")) {
            dlType = 3;
        } else if (url.startsWith("rtmp://") || url.contains(".flv")) {
            dlType = 6;
        }
        return dlType;
    }

    public static int getTpDlTypeFromUrl(String url) {
        @ITVKCacheMgr.DLTYPE
        int dlType = getDlTypeFromUrl(url);
        // For example, a url ending in .flv gives 6, which toTpDlType turns into 12.
        return toTpDlType(dlType);
    }

    // Maps an ITVKCacheMgr.DLTYPE value to the TPDownloadParamData download type; unknown values give 0
    public static int toTpDlType(@ITVKCacheMgr.DLTYPE final int dlType) {
        int tpDlType = 0;
        switch (dlType) {
            case 1:
                tpDlType = 1;
                break;
            case 2:
                tpDlType = 2;
                break;
            case 3:
                tpDlType = 3;
                break;
            case 4:
                tpDlType = 4;
                break;
            case 5:
                tpDlType = 5;
                break;
            case 6:
                // Only type 6 changes value; types 1 to 5 pass through unchanged.
                tpDlType = 12;
                break;
            default:
                break;
        }
        return tpDlType;
    }
}

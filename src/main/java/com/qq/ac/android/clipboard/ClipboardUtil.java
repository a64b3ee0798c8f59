/*
 * Reads the first clipboard item, decodes it with Base642, and parses it with GsonUtil into a
 * SchemeReport. It then reports the report's adtag and ext as an OnDownloadCode user action and
 * clears the clipboard. parseClipboard drives this flow through getClipboardText and
 * clearClipboard. Any exception while decoding, parsing or reporting is logged, and the clipboard
 * is left uncleared. getClipboardText never returns null: it gives an empty string when the
 * preference switch is on, when no service or clip exists, or when the first item has no text.
 */
package com.qq.ac.android.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.SchemeReport;
import com.qq.ac.android.report.util.ComicBeaconConfig;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.Base642;
import com.qq.ac.android.library.util.ByteUtil;
import com.qq.ac.android.utils.GsonUtil;
import com.qq.ac.android.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClipboardUtil {
    public static final ClipboardUtil INSTANCE = new ClipboardUtil();
    public static final String TAG = "ClipboardUtil";
    public static final String ON_DOWNLOAD_CODE = "OnDownloadCode";
    public static final String ADTAG = "adtag";
    public static final String EXT = "ext";
    private ClipboardUtil(){

    }

    public final void parseClipboard() {
        String extText = null;
        String text = getClipboardText();
        if (text != null && text.length() > 0) {
            try {
                // The decoded bytes are turned back into a string for GsonUtil. If either step
                // throws, control lands in the catch and the clipboard keeps its content.
                String b = ByteUtil.toString(Base642.decode(text));
                // Only the length of the clipboard text is logged, never its content.
                LogUtil.info(TAG, "剪贴板数据长度:" + text.length());
                SchemeReport schemeReport = GsonUtil.fromJson(b, SchemeReport.class);
                // A Map ext is sent as JSON; any other non-null ext is sent as its toString(), and
                // a null ext leaves extText null.
                if ((schemeReport != null ? schemeReport.getExt() : null) instanceof Map) {
                    extText = GsonUtil.toJson(schemeReport.getExt());
                } else if (schemeReport != null) {
                    Object ext = schemeReport.getExt();
                    if (ext != null) {
                        extText = ext.toString();
                    }
                }
                // a null report fails here and is handled by the catch below
                LogUtil.info(TAG, "adtag:" + schemeReport.getAdtag() + "  ext:" + schemeReport.getExt());
                // A LinkedHashMap keeps adtag ahead of ext in the reported map. Null values are
                // replaced with empty strings, so both keys are always present.
                Map linkedHashMap = new LinkedHashMap();
                String adtag = schemeReport.getAdtag();
                if (adtag == null) {
                    adtag = "";
                }
                linkedHashMap.put(ADTAG, adtag);
                if (extText == null) {
                    extText = "";
                }
                linkedHashMap.put(EXT, extText);
                ComicBeaconConfig.onUserAction(ON_DOWNLOAD_CODE, linkedHashMap);
                // Clearing happens only after onUserAction returns. Any exception earlier in the
                // try skips it, so a clipboard is consumed only once it has been reported.
                clearClipboard();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error(TAG, "剪贴板信息解析异常");
            }
        }
    }

    public final void clearClipboard() {
        // getSystemService may return null or some other type. The instanceof check maps both
        // cases to null, so the cast below cannot fail.
        Object systemService = FrameworkApplication.getInstance().getSystemService("clipboard");
        if (!(systemService instanceof ClipboardManager)) {
            systemService = null;
        }
        ClipboardManager clipboardManager = (ClipboardManager) systemService;
        LogUtil.info(TAG, "clearClipboardMsg");
        if (clipboardManager != null) {
            try {
                // Both calls sit in one try, so if the first throws, the second is skipped and the
                // text is not nulled.
                clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
                clipboardManager.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final String getClipboardText() {
        // When this preference returns true, the clipboard is not read at all, and the empty
        // result makes parseClipboard do nothing.
        if (AppPreferences.isSwitchReadClipboard()) {
            return "";
        }
        Object systemService = FrameworkApplication.getInstance().getSystemService("clipboard");
        if (!(systemService instanceof ClipboardManager)) {
            systemService = null;
        }
        ClipboardManager clipboardManager = (ClipboardManager) systemService;
        LogUtil.info(TAG, "getClipboardMsg");
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if ((primaryClip != null ? primaryClip.getItemCount() : 0) > 0) {
                // The clip is fetched a second time and null-checked again. Only item 0 is read;
                // any later items are ignored.
                ClipData primaryClip2 = clipboardManager.getPrimaryClip();
                CharSequence text = null;
                if (primaryClip2 != null) {
                    ClipData.Item item = primaryClip2.getItemAt(0);
                    if (item != null) {
                        text = item.getText();
                    }
                }
                // Example: an item holding only a URI or an intent has null text. That becomes an
                // empty string and falls through to the final empty return.
                String charSequence = text != null ? text.toString() : null;
                if (charSequence == null) {
                    charSequence = "";
                }
                if (!TextUtils.isEmpty(charSequence)) {
                    return charSequence;
                }
            }
        }
        return "";
    }

}

/*
 * Turns an EvroVikInfo into the string codes used in reports: a pay type of "1" for volume buys
 * and "2" otherwise, and a source code. A null info gives an empty string from both methods.
 */
package com.qq.ac.android.reader.comic.report;

import com.qq.ac.android.bean.EvroVikInfo;

public final class EvroVikReportUtilsKt {
    public static final String getReportPayType(EvroVikInfo evroVikInfo) {
        if (evroVikInfo == null) {
            return "";
        }
        if (evroVikInfo.isVolumeBuy()) {
            return "1";
        }
        return "2";
    }

    public static final String getReportSource(EvroVikInfo evroVikInfo) {
        if (evroVikInfo == null) {
            return "";
        }
        // H5 is checked before comic detail, so info flagged as both reports "5"; with neither
        // flag set, the chapter type is sent as text.
        if (evroVikInfo.isFromH5()) {
            return "5";
        }
        if (evroVikInfo.isFromComicDetail()) {
            return "4";
        }
        return String.valueOf(evroVikInfo.getChapterType());
    }
}

/*
 * Turns a possibly null purchase info object into short string codes for reporting: where a
 * payment came from and what kind of purchase it was.
 */
package com.qq.ac.android.reader.comic.report;

import com.qq.ac.android.bean.EvroVikInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 阅读购买相关上报
 */

public final class EvroVikReportHelper {

    /**
     * 付费来源
     * @param evroVikInfo 购买信息
     * @return 付费来源
     */
    @NotNull
    public static final String getPayFromCode(@Nullable EvroVikInfo evroVikInfo) {
        // A null input gives an empty code rather than null, so callers can always concatenate or
        // send the result.
        if (evroVikInfo == null) {
            return "";
        }
        // The checks run in order, so info that is both from H5 and from the comic detail gives
        // "5"; otherwise the chapter type number is sent as text, e.g. 3 becomes "3".
        if (evroVikInfo.isFromH5()) {
            return "5";
        }
        if (evroVikInfo.isFromComicDetail()) {
            return "4";
        }
        return String.valueOf(evroVikInfo.getChapterType());
    }

    /**
     * 购买类型
     */
    @NotNull
    public static final String getBuyTypeCode(@Nullable EvroVikInfo evroVikInfo) {
        if (evroVikInfo == null) {
            return "";
        }
        return evroVikInfo.isVolumeBuy() ? "1" : "2";
    }



}

/*
 * Describes how a page exposes reporting ids, floating layers, URL params and duplicate-report
 * checks. Callers query the page id, refer and context id. They install or clear a floating layer
 * and ask which ids still need reporting before recording them as sent. DefaultImpls holds static
 * fallbacks that take the implementing object as an explicit argument.
 */
package com.qq.ac.android.report.report;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public interface IReport {

    /**
     * 获取页面id
     */
    String getReportPageId();

    /**
     * 获取页面来源id
     */
    String getReportPageRefer();

    /**
     *获取context id
     */
    String getReportContextId();

    void setReportContextId(String reportContextId);

    /**
     * 设置自定义浮层
     */
    void setFloatingLayer(@NonNull IReport floatingLayer);

    /**
     * 清空自定义浮层
     */
    void removeFloatingLayout();

    String getUrlParams(@NonNull String modId);

    String getUrlParams();

    String getFromId(String of);

    void setReportOnPauseMsg();

    /**
     * 检查上报ID是否需要上报，true表示可以上报
     */
    boolean checkIsNeedReport(String... ids);

    /**
     * 添加已经上报的id
     */
    void addAlreadyReportId(String... ids);

    /**
     * The helpers ignore the passed-in receiver: the string getters always return "" and the layer
     * methods do nothing beyond checking their argument.
     */
    final class DefaultImpls {

        public static String getUrlParams2(@NonNull IReport reportInfo, @NonNull String modId) {
            // modId is checked for null and throws if missing, even though the result is always
            // "".
            Intrinsics.checkNotNullParameter(modId, "modId");
            return "";
        }

        public static String getReportContextId2(@NonNull IReport reportInfo) {
            return "";
        }

        public static String getReportPageId2(@NonNull IReport reportInfo) {
            return "";
        }

        public static void removeFloatingLayout2(@NonNull IReport reportInfo) {

        }

        public static void setFloatingLayer2(@NonNull IReport reportInfo, @NonNull IReport floatingLayer) {
            Intrinsics.checkNotNullParameter(floatingLayer, "floatingLayer");
        }
    }
}

package com.tencent.qmethod.pandoraex.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.qmethod.pandoraex.core.PLog;
import com.tencent.qmethod.pandoraex.core.Utils;
import com.tencent.qmethod.pandoraex.core.data.ReportItem;

public class StackUtils {
    public static final String TAG = "StackUtils";

    /**
     * 获取调用栈额外的补充信息
     * @param reportItem 当前收集的调用栈信息
     * @return 额外的调用栈信息
     */
    private static String getExtraStackInfo(@Nullable ReportItem reportItem) {
        // The result is either "" or the provider text followed by a newline. An exception from
        // the provider is logged and leaves "".
        String extraString = "";
        try {
            extraString = Utils.getStackInfoFromProvider(reportItem);
        } catch (Throwable t) {
            PLog.e(TAG, "Error while getting extra stack info for reportItem", t);
        }
        if (!TextUtils.isEmpty(extraString)) {
            extraString = extraString + "\n";
        }

        return extraString;
    }

    /**
     * Builds the part of the frame text in brackets, without the line number.
     */
    private static String getLocationInfo(StackTraceElement element) {
        if (element.isNativeMethod()) {
            return "(Native Method)";
        }
        if (element.getFileName() != null) {
            return "(" + element.getFileName() + ")";
        }
        return "(Unknown Source)";
    }

    /**
     * 将Throwable的stack[]从index开始，指定长度，转换成String
     *
     * @param t     Throwable in called at (may called or ${inner called links})
     * @param index stack index
     * @param len   maxLength
     * @return stackString
     */
    public static String stackToStringByIndex(Throwable t, int index, int len) {
        return stackToStringByIndex(t, index, len, null);
    }

    /**
     * 通过StackElement获取方法调用字符串（不含line number）
     */
    public static String stackToStringWithoutLineNumberByIndex(Throwable t, int index, int len) {
        if (t == null) {
            return "";
        }
        StackTraceElement[] stacks = t.getStackTrace();
        StringBuilder res = new StringBuilder();
        // The window is clipped to the stack length. An index at or past the end gives "", and a
        // negative index throws.
        int maxIndex = Math.min(len + index, stacks.length);
        for (int i = index; i < maxIndex; i++) {
            StackTraceElement elem = stacks[i];
            res.append(elem.getClassName()).append(".").append(elem.getMethodName());
            // Each line looks like "com.a.B.run(B.java)".
            res.append(getLocationInfo(elem));
            res.append("\n");
        }
        return res.toString();
    }

    /**
     * 将Throwable的stack[]从index开始，指定长度，转换成String
     *
     * @param t           Throwable in called at (may called or ${inner called links})
     * @param index       stack index
     * @param len         maxLength
     * @param reportItem  the involved ReportItem
     * @return stackString
     */
    public static String stackToStringByIndex(Throwable t, int index, int len, @Nullable ReportItem reportItem) {
        if (t == null) {
            return "";
        }
        StackTraceElement[] stacks = t.getStackTrace();
        StringBuilder res = new StringBuilder();

        /*--------------------- 获取额外的调用栈信息 -------------------*/
        res.append(getExtraStackInfo(reportItem));
        /*--------------------- 获取系统调用栈信息 -------------------*/
        int maxIndex = Math.min(len + index, stacks.length);
        for (int i = index; i < maxIndex; i++) {
            // StackTraceElement.toString includes the line number when it is known, unlike the
            // method above.
            res.append(stacks[i]).append("\n");
        }
        return res.toString();
    }

}

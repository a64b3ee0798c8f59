/*
 * Holds the active white list and decides whether a throwable matches an entry. On the first match
 * it runs that entry's status actions and reports the throwable as handled. An entry matches when
 * its name, message and stack patterns fit the throwable and its device limits fit the current
 * device. Empty fields impose no limit.
 */
package com.tencent.qqlive.whitecrash;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.whitecrash.info.DeviceInfo;
import com.tencent.qqlive.whitecrash.info.WhiteCrashInfo;
import com.tencent.qqlive.whitecrash.utils.LooperUtils;
import com.tencent.qqlive.whitecrash.utils.VersionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RDWhiteCrashManger {

    private static final String TAG = "RDWhiteCrashManger";

    private static final String MATCH_PREFIX_FILTER = "MatchAll";

    /**
     * 白名单列表
     * */
    private static final List<WhiteCrashInfo> sWhiteCrashList = new CopyOnWriteArrayList<>();

    /**
     * 判断堆栈是否一致
     *
     * @param matchInfo  需要适配的字段
     * @param ste        实际堆栈信息
     * @return           字段是否一致
     */
    private static boolean equalsInStackInfoMatch(String matchInfo, StackTraceElement ste) {
        // An empty pattern, "MatchAll", or any substring of the frame's text counts as a match. So
        // "MatchAll" skips one position while later positions must still fit.
        return TextUtils.isEmpty(matchInfo) || matchInfo.equals(MATCH_PREFIX_FILTER) || ste.toString().contains(matchInfo);
    }

    /**
     * 判断是否为白名单异常并处理
     * @param throwable 运行时异常
     * @return          是否为白名单异常
     */
    public static boolean handleWhiteCrashException(@NonNull Throwable throwable) {
        // Entries are tried in list order, so the first matching entry decides the status
        // handling.
        for (WhiteCrashInfo whiteCrashInfo : sWhiteCrashList) {
            if (matchWhiteCrashException(whiteCrashInfo, throwable)
                    && matchDeviceInfo(whiteCrashInfo.deviceInfo)) {
                RDWhiteCrashHandle.handleWhiteCrashStatus(whiteCrashInfo.statusInfo, throwable);
                SGLogger.e(TAG, "match white crash, crash info = " + whiteCrashInfo);
                return true;
            }
        }
        return false;
    }

    public static boolean handleWhiteCrashSubThread(@NonNull Throwable throwable) {
        // On the main looper this returns false without checking the list.
        if (LooperUtils.isMainLooper()) {
            return false;
        } else {
            return handleWhiteCrashException(throwable);
        }
    }

    /**
     * 判断设备信息是否一致
     *
     * @param deviceInfo 白名单信息
     * @return           设备信息是否一致
     */
    private static boolean matchDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return true;
        }
        return VersionUtils.matchAppVersion(deviceInfo.minAppVersion, deviceInfo.maxAppVersion)
                && VersionUtils.matchSDKVersion(deviceInfo.androidBuildVersion)
                && (deviceInfo.deviceName == null || deviceInfo.deviceName.equalsIgnoreCase(DeviceInfoMonitor.getModel()));

    }


    /**
     * 判断异常信息是否一致
     *
     * @param whiteCrashInfo 白名单信息
     * @param throwable      异常信息
     * @return               异常信息是否一致
     */
    private static boolean matchWhiteCrashException(WhiteCrashInfo whiteCrashInfo, Throwable throwable) {
        // Name and message are searched across the whole cause chain. Stack patterns are checked
        // only against the outer throwable's own frames.
        if (!TextUtils.isEmpty(whiteCrashInfo.crashName)
                && !ExceptionUtils.containsName(throwable, whiteCrashInfo.crashName)) {
            return false;
        }

        if (!TextUtils.isEmpty(whiteCrashInfo.crashMessage)
                && !ExceptionUtils.containsMessage(throwable, whiteCrashInfo.crashMessage)) {
            return false;
        }
        return matchWhiteCrashStacks(whiteCrashInfo.stackTraceInfoList, throwable);
    }

    /**
     * 判断堆栈信息是否一致
     *
     * @param stackTraceList 堆栈信息白名单
     * @param throwable      异常信息
     * @return               堆栈信息是否一致
     */
    private static boolean matchWhiteCrashStacks(List<String> stackTraceList, Throwable throwable) {
        if (stackTraceList == null) {
            return true;
        }
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        // Pattern i is compared with frame i, counting from the top. Patterns past the last frame
        // are ignored, so three patterns against a two-frame trace check only two. An empty
        // pattern list matches any trace.
        for (int i = 0; i < stackTraceList.size() && i < stackTraceElements.length; i++) {
            if (!equalsInStackInfoMatch(stackTraceList.get(i), stackTraceElements[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新白名单列表
     *
     * @param whiteCrashInfoList 白名单列表
     */
    static synchronized void updateWhiteCrashList(List<WhiteCrashInfo> whiteCrashInfoList) {
        // Adds the new entries at the front, then clears as many entries from the tail as there
        // were before. Example: old [A,B] and new [C] give [C,A,B], then the last 2 are cleared,
        // leaving [C]. synchronized keeps concurrent updates from mixing up oldSize.
        List<WhiteCrashInfo> crashList = sWhiteCrashList;
        int oldSize = crashList.size();
        crashList.addAll(0, whiteCrashInfoList);
        crashList.subList(crashList.size() - oldSize, crashList.size()).clear();
    }


}

/*
 * Settings for crash monitoring: short-crash count and time thresholds, a bit-flag scope of
 * component kinds, the startup component, the app version and switches, with toString printing
 * them all.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.crashmonitor

/**
 * 崩溃监控提供的参数。
 *
 */
public class Params {
    public var continuesCrashCountThreshold: Int = 3// 连续短crash次数阈值
    /**
     * In milliseconds: 5 * 1000 gives the 5000 ms of the stated 5 s default.
     */
    public var startupCrashTimeThreshold: Long = 5 * 1000// 短crash的时间阈值，默认5s内
    /**
     * A bitmask made from the SCOPE_ flags below, combined with or.
     */
    public var scope: Int = SCOPE_ALL// 崩溃监控的范围
    public var startupComponent: String? = null// 崩溃监控startup的组件。 即启动的组件
    public var appVersion: Int = -1// 当前的app的版本
    public var isDebug: Boolean = false// 调试开关
    public var enableShortLaunchMonitor: Boolean = false// 是否需要启用 APP 5s 指标的监控


    /**
     * One name=value pair per line, with no trailing newline; a null startupComponent prints as
     * "null".
     */
    override fun toString(): String {
        var value = ""
        value += "continuesCrashCountThreshold=$continuesCrashCountThreshold"
        value += "\nstartupCrashTimeThreshold=$startupCrashTimeThreshold"
        value += "\nscope=$scope"
        value += "\nstartupComponent=$startupComponent"
        value += "\nappVersion=$appVersion"
        value += "\nisDebug=$isDebug"
        value += "\nenableShortLaunchMonitor=$enableShortLaunchMonitor"
        return value
    }

    /**
     * Each flag is one bit (1, 2, 4, 8), so SCOPE_ALL, their or, is 15.
     */
    public companion object {
        public const val SCOPE_ACTIVITY: Int = 1 shl 0
        public const val SCOPE_SERVICE: Int = 1 shl 1
        public const val SCOPE_BROADCAST: Int = 1 shl 2
        public const val SCOPE_PROVIDER: Int = 1 shl 3

        // 崩溃所有的范围
        public const val SCOPE_ALL: Int = SCOPE_ACTIVITY or SCOPE_SERVICE or SCOPE_BROADCAST or SCOPE_PROVIDER

    }
}

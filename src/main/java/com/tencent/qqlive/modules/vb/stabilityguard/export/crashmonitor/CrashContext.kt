/*
 * Holds the state from the last crash: its level, the count and times of short crashes before it,
 * and parameter maps, with a reset and a copy.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.crashmonitor

/**
 * 维护崩溃监控上下文信息
 *
 */
public open class CrashContext : Cloneable {
    // 最后一次崩溃等级
    var crashLevel: Int = 0
    // 最后一次崩溃前的短crash连续次数
    var crashCount: Int = 0

    // 最后一次崩溃前的短crash时间列表
    var crashTimeList: MutableList<Long> = ArrayList()

    // 崩溃监控所有的参数Map
    var crashParams: MutableList<Map<String, String>> = ArrayList()

    /**
     * Assigns new empty lists instead of emptying the old ones, so a list a caller already holds
     * keeps its contents.
     */
    internal fun clear() {
        crashCount = 0
        crashLevel = 0
        crashTimeList = ArrayList()
        crashParams = ArrayList();
    }

    /**
     * Copies the two counters and adds the elements into the copy's own new lists, so the Map
     * elements stay shared with the original.
     */
    public override fun clone(): Any {
        val crashContext = CrashContext()
        crashContext.crashLevel = this@CrashContext.crashLevel
        crashContext.crashCount = this@CrashContext.crashCount
        crashContext.crashParams.addAll(this@CrashContext.crashParams)
        crashContext.crashTimeList.addAll(this@CrashContext.crashTimeList)
        return crashContext
    }

    public companion object {
        // 崩溃等级：非崩溃状态
        public const val CRASH_LEVEL_NONE: Int = 0

        // 崩溃等级：普通状态
        public const val CRASH_LEVEL_NORMAL: Int = 5

        // 崩溃等级：致命状态
        public const val CRASH_LEVEL_FATAL: Int = 10

    }
}

/*
 * Singleton holding the interval tables, score-range bands and type weights used by device rating.
 * It also provides a factory for DeviceInfoType instances and checks of static scores against
 * thresholds. init stores the application context. The two set*Config methods replace individual
 * tables from JSON. All settings are plain vars with no synchronization, so they should be
 * configured before scoring starts.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

import android.content.Context
import org.json.JSONObject

object DeviceInfoProvider {

    /**
     * Holds the application context rather than the caller's, so no Activity is retained. It stays
     * null until init is called.
     */
    internal var applicationContext: Context? = null

    // //////////////////// 区间配置 ////////////////////

    // CPU 频率区间
    internal var cpuFreqInterval: Array<Int> = arrayOf(3000, 2900, 2800, 2400, 2000)

    // 内存区间
    internal var ramInterval: Array<Int> = arrayOf(12, 8, 6, 4)

    // 存储空间大小区间
    internal var storageInterval: Array<Int> = arrayOf(400, 200, 100, 50)

    // //////////////////// 分档配置 ////////////////////

    // CPU 档位区间
    var cpuRangeConfig: ScoreRange = ScoreRange(0f, 2000f, 2400f, 2800f, 3200f)

    // RAM 档位区间
    var ramRangeConfig: ScoreRange = ScoreRange(0f, 5f, 6.5f, 8.5f, 13f)

    // Storage 档位区间
    var storageRangeConfig: ScoreRange = ScoreRange(0f, 90f, 90f, 128f, 500f)

    // Kernel 档位区间
    var kernelRangeConfig: ScoreRange = ScoreRange(280f, 409f, 410f, 417f, 550f)

    // BuildVersion 档位区间
    var buildVersionRangeConfig: ScoreRange = ScoreRange(14f, 28.1f, 28.1f, 30.5f, 32f)

    // DeviceType 档位权重
    internal var deviceTypeWeight: Array<Float> = arrayOf(3F, 2F, 1F, 4F, 2F)

    // //////////////////// DeviceInfoProvider ////////////////////

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : DeviceInfoType> getDeviceInfo(clazz: Class<T>): T {
        // Each call builds a fresh instance. The class is matched by equality, so every unmatched
        // class falls through to DeviceInfoTypeOther.
        return when (clazz) {
            DeviceInfoTypeCpu::class.java -> {
                DeviceInfoTypeCpu() as T
            }
            DeviceInfoTypeRam::class.java -> {
                DeviceInfoTypeRam() as T
            }
            DeviceInfoTypeStorage::class.java -> {
                DeviceInfoTypeStorage() as T
            }
            else -> {
                DeviceInfoTypeOther() as T
            }
        }
    }

    /**
     * 获取指定设备类型的标记值
     */
    @JvmStatic
    fun getDeviceTag(type: DeviceType): String {
        // KERNEL takes its tag from the Other info type. Every type not listed returns an empty
        // string.
        return when(type) {
            DeviceType.CPU -> {
                getDeviceInfo(DeviceInfoTypeCpu::class.java).staticDeviceInfo.tag
            }
            DeviceType.RAM -> {
                getDeviceInfo(DeviceInfoTypeRam::class.java).staticDeviceInfo.tag
            }
            DeviceType.STORAGE -> {
                getDeviceInfo(DeviceInfoTypeStorage::class.java).staticDeviceInfo.tag
            }
            DeviceType.KERNEL -> {
                getDeviceInfo(DeviceInfoTypeOther::class.java).staticDeviceInfo.tag
            }
            else -> {
                ""
            }
        }
    }

    @JvmStatic
    fun getStaticScore(vararg types: DeviceType): DeviceScore {
        // No types means the MULTIPLE score, one type gives its single score, and two or more are
        // combined.
        return when {
            types.isEmpty() -> {
                getStaticSingleScore(DeviceType.MULTIPLE)
            }
            types.size == 1 -> {
                getStaticSingleScore(types[0])
            }
            else -> {
                getStaticMultipleScore(*types)
            }
        }
    }

    /**
     * 初始化
     */
    @JvmStatic
    fun init(ctx: Context) {
        applicationContext = ctx.applicationContext
    }

    /**
     * 自定义区间配置
     */
    @JvmStatic
    fun setIntervalConfig (config: JSONObject) {
        // A table changes only when its key is present and the conversion returns non-null;
        // otherwise the previous table is kept.
        config.optJSONArray("cpuFreq")?.let { cpuFreqInterval = convertJSONArrayToArray(it) ?: cpuFreqInterval }
        config.optJSONArray("ram")?.let { ramInterval = convertJSONArrayToArray(it) ?: ramInterval }
        config.optJSONArray("storage")?.let { storageInterval = convertJSONArrayToArray(it) ?: storageInterval }
    }

    /**
     * 自定义评分范围分档
     */
    @JvmStatic
    fun setScoreRangeConfig (config: JSONObject) {
        // Follows the same keep-on-failure rule; note the keys here are cpu, ram and storage, not
        // the interval keys.
        config.optJSONArray("cpu")?.let { cpuRangeConfig = convertJSONArrayToScoreRange(it) ?: cpuRangeConfig }
        config.optJSONArray("ram")?.let { ramRangeConfig = convertJSONArrayToScoreRange(it) ?: ramRangeConfig }
        config.optJSONArray("storage")?.let { storageRangeConfig = convertJSONArrayToScoreRange(it) ?: storageRangeConfig }
        config.optJSONArray("kernel")?.let { kernelRangeConfig = convertJSONArrayToScoreRange(it) ?: kernelRangeConfig }
        config.optJSONArray("buildVersion")?.let { buildVersionRangeConfig = convertJSONArrayToScoreRange(it) ?: buildVersionRangeConfig }
        config.optJSONArray("deviceTypeWeight")?.let { deviceTypeWeight = convertJSONArrayToFloatArray(it) ?: deviceTypeWeight }
    }

    /**
     * 验证静态等级是否达到期望分档
     */
    @JvmStatic
    fun verifyStaticLevelAsExpect(level: Level, vararg types: DeviceType): Boolean {
        // Compares the numeric level fields. For example, if the computed level is 3 and the
        // expected level is 2, this returns true. Passing no types checks the MULTIPLE score.
        return getStaticScore(*types).level.level >= level.level
    }

    /**
     * 验证静态分数是否达到期望分值
     */
    @JvmStatic
    fun verifyStaticScoreAsExpect(score: Int, vararg types: DeviceType): Boolean {
        // True when the combined or single score is at least the given threshold, inclusive.
        return getStaticScore(*types).score >= score
    }

    /**
     * 验证静态原值是否达到期望值
     */
    @JvmStatic
    fun verifyStaticValueAsExpect(value: Int, vararg types: DeviceType): Boolean {
        // Compares the raw value, not the score, against the threshold, with equality counting as
        // a pass.
        return getStaticScore(*types).value >= value
    }
}

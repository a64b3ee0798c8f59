package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

/**
 * Fixed hardware values; frequencies in minMaxTotalFreq are in kHz.
 */
interface CpuStaticDeviceInfo : StaticDeviceInfo {

    /** 返回正在运行手机的 abi 指令集 */
    val abi: String

    /** 返回多核设备的最大 / 最小单核频率总和 / 总核心数, kHz */
    val minMaxTotalFreq: Triple<Long, Long, Long>

    /** 获取当前设备的处理器核心数 */
    val numberOfCores: Int
}

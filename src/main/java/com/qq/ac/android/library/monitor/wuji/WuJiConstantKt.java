package com.qq.ac.android.library.monitor.wuji;

/**
 * 监控常量
 */
public final class WuJiConstantKt {
}

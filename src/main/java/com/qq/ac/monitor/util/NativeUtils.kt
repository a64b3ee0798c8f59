/*
 * Loads the monitor native library when the object is first used, then asks native code once
 * whether the runtime is 64-bit and caches the answer.
 */
package com.qq.ac.monitor.util

import com.qq.ac.android.utils.NativeLibLoader

object NativeUtils {

    init {
        NativeLibLoader.loadLibrary("monitor")
    }

    private external fun nativeIs64BitRuntime(): Boolean

    private val is64BitRuntimeHolder = lazy { nativeIs64BitRuntime() }

    val is64BitRuntime: Boolean
        get() = is64BitRuntimeHolder.value

    /**
     * The name follows bitness alone: true gives arm64, false arm32.
     */
    private val abiNameHolder = lazy {
        if (is64BitRuntime) {
            "arm64"
        } else {
            "arm32"
        }
    }

    val abiName: String
        get() = abiNameHolder.value
}

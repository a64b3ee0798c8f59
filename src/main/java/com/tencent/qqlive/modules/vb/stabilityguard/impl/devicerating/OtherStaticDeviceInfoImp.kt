/*
 * Gathers static device facts (version comparisons, battery capacity and temperature, screen size,
 * refresh rate, kernel version and 64-bit status) and turns the kernel and SDK versions into
 * scores. The kernel version string goes through versionToInt into calculateScore with a range
 * config from DeviceInfoProvider. versionFormat builds the kernel tag from the same string. Most
 * readers return a fixed default (-1.0, 0, 60f, Pair(0, 0), "0.0") when the context, service or
 * parse is unavailable, and parse errors are logged rather than thrown.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.tencent.mobileqq.pandora.Pandora
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger

internal class OtherStaticDeviceInfoImp : OtherStaticDeviceInfo {

    /**
     * Compares "major.minor" strings only, returning -1, 0 or 1 by major and then minor: "7.1" vs
     * "7.3" gives -1, and "8.0" vs "7.9" gives 1. Any other shape, such as "7.1.2", or a
     * non-numeric part returns 0, the same result as equal.
     */
    override fun compareVersion(v1: String, v2: String): Int {
        try {
            val verArr1 = v1.split(".")
            val verArr2 = v2.split(".")
            if (verArr1.size == 2 && verArr2.size == 2) {
                val v1MainVer = verArr1[0].toInt()
                val v2MainVer = verArr2[0].toInt()
                if (v1MainVer <= v2MainVer) {
                    if (v1MainVer < v2MainVer) {
                        return -1
                    } else {
                        val v1MinorVer = verArr1[1].toInt()
                        val v2MinorVer = verArr2[1].toInt()
                        if (v1MinorVer <= v2MinorVer) {
                            return if (v1MinorVer < v2MinorVer) {
                                -1
                            } else {
                                0
                            }
                        }
                    }
                }
                // Reached when v1's major is greater, or when the majors match and v1's minor is
                // greater.
                return 1
            }
        } catch (e: Exception) {
            SGLogger.e("DeviceInfoTypeOther", e)
        }
        return 0
    }

    @SuppressLint("PrivateApi")
    override fun getBatteryCapacity(): Double {
        try {
            // Reflects into the hidden PowerProfile class. Any exception along the way, including
            // a result that is not a Double, is logged and -1.0 is returned.
            val cls = Class.forName("com.android.internal.os.PowerProfile")
            val instance = cls.getConstructor(Context::class.java).newInstance(DeviceInfoProvider.getApplicationContext())
            val method = cls.getMethod("getAveragePower", String::class.java)
            return ReflectMonitor.invoke(method, instance, "battery.capacity") as Double
        } catch (e: Exception) {
            SGLogger.e("DeviceInfoTypeOther", e)
        }
        return -1.0
    }

    override fun getBatteryTemperature(): Int {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val intent = DeviceInfoProvider.getApplicationContext()?.let {
            // With a null receiver, registering for the sticky ACTION_BATTERY_CHANGED broadcast
            // just returns its last intent.
            ReceiverMonitor.registerReceiver(it, null, intentFilter)
        }
        // The extra is in tenths of a degree, and integer division drops the fraction: 365 becomes
        // 36. A missing context or intent gives 0.
        return intent?.getIntExtra("temperature", 0)?.div(10) ?: 0
    }

    override fun getBuildVersionScore(): DeviceScore {
        return calculateScore(Build.VERSION.SDK_INT, DeviceInfoProvider.getBuildVersionRangeConfig(), DeviceType.BUILD_VERSION)
    }

    override fun getKernelVersion(): String {
        // On Android this is the Linux kernel release, such as "4.14.186-…".
        return System.getProperty("os.version")?: "0.0"
    }

    override fun getRefreshRate(): Float {
        val context = DeviceInfoProvider.getApplicationContext()
        if (context != null) {
            val windowManager = Pandora.getSystemService(context, Context.WINDOW_SERVICE)
            if (windowManager != null) {
                // Reports the default display's rate; the 60f fallback applies only when the
                // context or window service is missing.
                return (windowManager as WindowManager).defaultDisplay.refreshRate
            }
        }
        return 60f
    }

    override fun getScore(): DeviceScore {
        // A kernel version of "4.14.186" is scored as 414.
        return calculateScore(versionToInt(getKernelVersion()), DeviceInfoProvider.getKernelRangeConfig(), DeviceType.KERNEL)
    }

    override fun getScreenSize(): Pair<Int, Int> {
        val context = DeviceInfoProvider.getApplicationContext()
        context?.let {
            val wm = Pandora.getSystemService(context, Context.WINDOW_SERVICE)
            if (wm != null) {
                val display = (wm as WindowManager).defaultDisplay
                val outMetrics = DisplayMetrics()
                // getRealMetrics needs API 17 and includes system bar areas. Below that level, or
                // without a context or service, the result is (0, 0).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    display.getRealMetrics(outMetrics)
                    return Pair(outMetrics.widthPixels, outMetrics.heightPixels)
                }
            }
        }
        return Pair(0, 0)
    }

    override fun getTag(): String {
        // A kernel version of "4.14.186" yields "kernel_4.14".
        return "kernel_${versionFormat(getKernelVersion())}"
    }

    override fun is64Bit(): Boolean {
        // Process.is64Bit exists from API 23. Earlier versions check whether os.arch contains
        // "64", as "aarch64" does.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            android.os.Process.is64Bit()
        } else {
            val osArch = System.getProperty("os.arch")
            osArch?.contains("64") == true
        }
    }

    /**
     * Keeps the first two numeric parts, and the minor counts only if a second dot follows it:
     * "4.14.186" gives "4.14", but "5.10" gives "5.0". No dot, a leading dot or a non-numeric part
     * gives "0.0".
     */
    override fun versionFormat(version: String): String {
        try {
            var pos = version.indexOf(".")
            if (pos > 0) {
                val first = version.substring(0, pos).toInt()
                var second = 0
                pos += 1
                val end = version.indexOf(".", pos)
                if (end > 0) {
                    second = version.substring(pos, end).toInt()
                }
                return "$first.$second"
            }
        } catch (e: Exception) {
            SGLogger.e("DeviceInfoTypeOther", e)
        }
        return "0.0"
    }

    override fun versionToInt(version: String): Int {
        try {
            var pos = version.indexOf(".")
            if (pos > 0) {
                val first = version.substring(0, pos).toInt()
                var second = 0
                pos += 1
                val end = version.indexOf(".", pos)
                if (end > 0) {
                    second = version.substring(pos, end).toInt()
                }
                // "4.14.186" gives 4 * 100 + 14 = 414. It uses the same parsing as versionFormat,
                // so "5.10" gives 500.
                return first * 100 + second
            }
        } catch (e: Exception) {
            SGLogger.e("DeviceInfoTypeOther", e)
        }
        return 0
    }
}

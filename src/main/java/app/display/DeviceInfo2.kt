/*
 * Holds one snapshot of window-based heights (status bar, navigation bar, toolbar and three screen
 * heights), along with the window and the orientation it was measured for. DeviceInfoProvider
 * builds these snapshots and caches one per orientation. equals, hashCode and toString are written
 * out by hand over all eight constructor values. So two snapshots match only when the window, the
 * orientation flag and every height compare equal.
 */
package app.display

import android.view.Window

/**
 * 设备信息2
 */
class DeviceInfo2(
    private val window: Window,
    private val isPortrait: Boolean,
    val statusBarH: Int,
    val navigationBarH: Int,
    val toolbarH: Int,
    val screenH: Int,
    val screenWithoutSystemUiH: Int,
    val screenWithoutNavigationH: Int
) {
    /**
     * Returns navigationBarH when either flag is true, checking directionLandscape first, and 0
     * when both are false. For example, (false, false) gives 0, while (true, false) and (false,
     * true) both give navigationBarH.
     */
    fun pickNavigationBarHeight(directionLandscape: Boolean, directionPortrait: Boolean): Int {
        return when {
            directionLandscape -> {
                navigationBarH
            }

            directionPortrait -> {
                navigationBarH
            }

            else -> {
                0
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo2) return false

        if (window != other.window) return false
        if (isPortrait != other.isPortrait) return false
        if (statusBarH != other.statusBarH) return false
        if (navigationBarH != other.navigationBarH) return false
        if (toolbarH != other.toolbarH) return false
        if (screenH != other.screenH) return false
        if (screenWithoutSystemUiH != other.screenWithoutSystemUiH) return false
        if (screenWithoutNavigationH != other.screenWithoutNavigationH) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in declaration order with the usual 31 multiplier, over the same fields
        // equals compares, so equal snapshots hash alike.
        var result = window.hashCode()
        result = 31 * result + (if (isPortrait) 1 else 0)
        result = 31 * result + statusBarH
        result = 31 * result + navigationBarH
        result = 31 * result + toolbarH
        result = 31 * result + screenH
        result = 31 * result + screenWithoutSystemUiH
        result = 31 * result + screenWithoutNavigationH
        return result
    }

    override fun toString(): String {
        return "DeviceInfo(" +
                "window=$window, " +
                "isPortrait=$isPortrait, " +
                "statusBarH=$statusBarH, " +
                "navigationBarH=$navigationBarH, " +
                "toolbarH=$toolbarH, " +
                "screenH=$screenH, " +
                "screenWithoutSystemUiH=$screenWithoutSystemUiH, " +
                "screenWithoutNavigationH=$screenWithoutNavigationH" +
                ")"
    }

}

/*
 * Measures the window's system-UI and screen heights through DensityUtil and packs them into a
 * DeviceInfo2, keeping the latest snapshot for portrait and for landscape separately. Each
 * resolveDeviceInfo call first refreshes the orientation, navigation-bar and full-screen flags. It
 * then returns the cached snapshot for the current orientation, or measures again and overwrites
 * that orientation's slot. The large-screen flag is computed once at construction and never
 * refreshed.
 */
package app.display

import android.content.Context
import android.content.res.Configuration
import android.view.Window
import app.density.DensityUtil

/**
 * 设备信息提供者
 */
class DeviceInfoProvider(val context: Context, private val window: Window) {

    /**
     * Filled only by a measuring call of resolveDeviceInfo made in portrait, and read back only
     * when useCache is true; landscapeInfo below works the same way for landscape.
     */
    private var portraitInfo: DeviceInfo2? = null

    private var landscapeInfo: DeviceInfo2? = null

    var isPortraitOrientation: Boolean = DensityUtil.isPortrait(context)
        private set

    val isLargeScreen: Boolean
    var hasNavigationBar: Boolean = DensityUtil.hasNavigationBar(context, window)
        private set
    var isFullScreen: Boolean = DensityUtil.isFullScreen(window)
        private set

    init {
        // The infix and binds tighter than >=, so the size bits are masked out first. A layout
        // whose size bits are XLARGE (4) passes against LARGE (3), while NORMAL (2) fails.
        isLargeScreen = context.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun resolveDeviceInfo(useCache: Boolean = false): DeviceInfo2 {
        // The flags are refreshed before the cache check, so they stay current even when a cached
        // snapshot is returned.
        isPortraitOrientation = DensityUtil.isPortrait(context)
        hasNavigationBar = DensityUtil.hasNavigationBar(context, window)
        isFullScreen = DensityUtil.isFullScreen(window)

        // 使用缓存时直接返回当前方向已计算过的信息
        if (useCache) {
            if (isPortraitOrientation) {
                portraitInfo?.let {
                    return@resolveDeviceInfo it
                }
            }

            if (!isPortraitOrientation) {
                landscapeInfo?.let {
                    return@resolveDeviceInfo it
                }
            }
        }

        val navigationBarH = DensityUtil.getNavigationBarHeight(context, window)
        val statusBarH = DensityUtil.getStatusBarHeight(window)
        var toolbarH = DensityUtil.getToolbarHeight(window)
        // A toolbar height equal to the status bar height is stored as 0, so readings of 63 and 63
        // give toolbarH 0.
        if (toolbarH == statusBarH) {
            toolbarH = 0
        }
        val screenH = DensityUtil.Companion.getScreenHeight(window)
        val screenWithoutSystemUiH = DensityUtil.getScreenHeightWithoutSystemUi(window)
        val screenWithoutNavigationH = DensityUtil.getScreenHeightWithoutNavigation(context)

        val info = if (isPortraitOrientation) {
            DeviceInfo2(
                window,
                true,
                statusBarH,
                navigationBarH,
                toolbarH,
                screenH,
                screenWithoutSystemUiH,
                screenWithoutNavigationH
            ).also {
                portraitInfo = it
            }
        } else {
            DeviceInfo2(
                window,
                false,
                statusBarH,
                navigationBarH,
                toolbarH,
                screenH,
                screenWithoutSystemUiH,
                screenWithoutNavigationH
            ).also {
                landscapeInfo = it
            }
        }

        return info
    }

}

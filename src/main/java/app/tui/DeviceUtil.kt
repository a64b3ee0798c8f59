package app.tui

import com.qq.ac.android.report.beacon.QimeiManager

/**
 * What the chat pages read about the device and about where the chat is shown: the device's
 * qimei36 id, which their reports carry as an extra and intoChat sends as its source, and whether
 * the chat is a page of the main screen's bottom navigation. The main screen's tabs hold no chat
 * page in this app (TUIChatManager opens TUIChatMainActivity as a screen of its own), so the
 * navigation checks answer false: a chat closes by finishing its screen, and keeps the default
 * exit transition.
 */
object DeviceUtil {

    @JvmStatic
    fun getQimei(): String = QimeiManager.getQimei36()

    @JvmStatic
    fun getDeviceId(): String = getQimei()

    @JvmStatic
    fun getDeviceInfo(): String = getQimei()

    @JvmStatic
    fun getReportExt(): String = getQimei()

    @JvmStatic
    fun isNavigationMode(): Boolean = false

    @JvmStatic
    fun isMainTabMode(): Boolean = isNavigationMode()

    @JvmStatic
    fun isAIChatNavigationPage(): Boolean = isNavigationMode()

    @JvmStatic
    fun isSupported(): Boolean = isNavigationMode()

    @JvmStatic
    fun isAiChatEnabled(): Boolean = isNavigationMode()

    @JvmStatic
    fun isExitAnimationEnabled(): Boolean = isNavigationMode()
}

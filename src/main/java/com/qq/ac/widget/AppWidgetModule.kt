/*
 * Coordinates the app's home-screen widgets. It checks which of four provider classes have placed
 * instances and schedules or cancels the background refresh work to match. It also fetches sign-in
 * data on demand and asks the launcher to pin the sign-in widget. Intent creation and widget
 * redraws are forwarded to an AppWidgetBusiness, so setAppWidgetBusiness must run before any of
 * those calls or onWidgetEnabled. State lives in this singleton object and in WidgetConfig
 * preferences.
 */
package com.qq.ac.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ProcessUtils2
import com.qq.ac.widget.data.WidgetConfig
import com.qq.ac.widget.data.WidgetRepository
import com.qq.ac.widget.provider.BaseWidgetProvider
import com.qq.ac.widget.provider.CyreVikOneWidget
import com.qq.ac.widget.provider.ComicSignInOneTwoWidget
import com.qq.ac.widget.provider.ComicSignInTwoTwoWidget
import com.qq.ac.widget.provider.ComicTraceUpdateWidget

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.log.LogsManager

object AppWidgetModule : AppWidgetBusiness {
    val instance: AppWidgetModule
        get() = this


    /**
     * Provider classes checked by hasAnyWidget; a new widget type must be added here for
     * scheduling and pin checks to count it.
     */
    private val widgetList: List<Class<out BaseWidgetProvider>> by lazy {
        listOf(
            CyreVikOneWidget::class.java,
            ComicSignInOneTwoWidget::class.java,
            ComicSignInTwoTwoWidget::class.java,
            ComicTraceUpdateWidget::class.java
        )
    }

    /**
     * Receives every delegated AppWidgetBusiness call; reading it before setAppWidgetBusiness
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var iAppWidgetBusiness: AppWidgetBusiness

    private fun hasSignInWidget(): Boolean {
        return hasWidget(ComicSignInOneTwoWidget::class.java)
                || hasWidget(ComicSignInTwoTwoWidget::class.java)
    }

    private fun hasAnyWidget(): Boolean {
        var result = false
        for (clazz in widgetList) {
            // Uses non-short-circuit or, so every class is queried and logged even after a match
            // is found.
            result = result or hasWidget(clazz)
        }
        return result
    }

    /**
     * 已无任何 Widget 时取消刷新任务
     * */
    fun onWidgetsDisabled(context: Context) {
        val result = hasAnyWidget()
        LogsManager.debug("AppWidgetModule", "disabled: $result $context")
        // Cancels only when no instance of any listed widget remains, so removing one type keeps
        // the work running for the others.
        if (!result) {
            WidgetWorker.cancelWork(context)
        }
    }

    /**
     * 已同意协议时刷新 Widget，记录需强制加载的数据并启动刷新任务
     * */
    fun onWidgetEnabled(context: Context, clazz: Class<out BaseWidgetProvider>) {
        val checkShowProtocolDialog = AppPreferences.isFirstBootBeforeProtocol()
        LogsManager.debug("AppWidgetModule", "enabled: $context checkShowProtocolDialog=$checkShowProtocolDialog")
        // Does nothing but log while the first-boot protocol flag is still set.
        if (!checkShowProtocolDialog) {
            refreshWidgets(context)
            // Each flag is saved true only for the enabled type and false for the rest; enabling
            // ComicSignInTwoTwoWidget saves recommend false, sign-in true and trace-update false.
            WidgetConfig.saveForceLoadRecommendData(clazz == CyreVikOneWidget::class.java)
            WidgetConfig.saveForceLoadSignInData(clazz == ComicSignInOneTwoWidget::class.java || clazz == ComicSignInTwoTwoWidget::class.java)
            WidgetConfig.saveForceLoadTraceUpdateData(clazz == ComicTraceUpdateWidget::class.java)

            WidgetWorker.enqueueWork(context, true)
        } else {
            LogsManager.error("AppWidgetModule", "enabled: not shown protocol")
        }
    }

    override fun createAdIntent(adTag: String): Intent {
        return iAppWidgetBusiness.createAdIntent(adTag)
    }

    override fun createDefaultIntent(): Intent {
        return iAppWidgetBusiness.createDefaultIntent()
    }

    override fun createComicIntent(comicId: String): Intent {
        return iAppWidgetBusiness.createComicIntent(comicId)
    }

    override fun createComicPageIntent(comicId: String, chapterIndex: Int): Intent {
        return iAppWidgetBusiness.createComicPageIntent(comicId, chapterIndex)
    }

    override fun createAdTagIntent(adTag: String): Intent {
        return iAppWidgetBusiness.createAdTagIntent(adTag)
    }

    override fun refreshWidgets(context: Context) {
        iAppWidgetBusiness.refreshWidgets(context)
    }

    override fun createUrlIntent(url: String): Intent {
        return iAppWidgetBusiness.createUrlIntent(url)
    }


    fun hasWidget(clazz: Class<out AppWidgetProvider>): Boolean {
        val context = FrameworkApplication.getInstance()
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // A null manager is treated as no widgets placed.
        if (appWidgetManager != null) {
            // 获取 Widget 小部件的 ComponentName
            val componentName = ComponentName(context, clazz)

            // 获取已添加的 Widget 小部件的 ID
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

            // 判断是否存在已添加的 Widget 小部件
            LogsManager.debug("AppWidgetModule", "hasWidget: ${appWidgetIds.size} $clazz")
            return appWidgetIds.isNotEmpty()
        }
        return false
    }

    fun setAppWidgetBusiness(iAppWidgetBusiness: AppWidgetBusiness) {
        this.iAppWidgetBusiness = iAppWidgetBusiness
    }

    fun scheduleWidgetWork(autoAdd: Boolean) {
        val app = FrameworkApplication.getInstance()
        // Runs only in the main process, so other processes never enqueue or cancel the work.
        if (ProcessUtils2.isMainProcess(app)) {
            if (hasAnyWidget()) {
                WidgetWorker.enqueueWork(FrameworkApplication.getInstance(), autoAdd)
            } else {
                WidgetWorker.cancelWork(FrameworkApplication.getInstance())
            }
        }
    }

    fun refreshSignInData() {
        LogsManager.debug("AppWidgetModule", "refreshSignInData: ")
        if (!hasSignInWidget()) {
            return
        }
        // GlobalScope is not tied to any lifecycle, so the fetch continues after the caller goes
        // away; a null result leaves stored data and widgets unchanged, and failures are only
        // logged.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val result = WidgetRepository.getSignInDataNetWork()
                LogsManager.debug("AppWidgetModule", "loadSignInData: result=$result")
                result?.let {
                    WidgetRepository.saveSignInData(it, false)
                    WidgetWorker.updateSignInWidgetData(it)
                }
            } catch (e: Exception) {
                val err = Log.getStackTraceString(e)
                LogsManager.error("AppWidgetModule", "refreshSignInData: $err")
            }
        }
    }


    fun requestPinSignInWidget(context: Context?) {
        LogsManager.debug("AppWidgetModule", "requestPinSignInWidget: $context")
        if (context == null) {
            return
        }
        if (!ActivityUtils2.isValidContext(context)) {
            return
        }
        try {
            // Pinning requests need API level 26, so older devices skip this silently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // No pin request is made when any listed widget is already placed.
                if (hasAnyWidget()) {
                    return
                }
                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    // 判断距离上次弹出引导是否已过期
                    if (WidgetConfig.isShowGuideExpired()) {
                        val componentName = ComponentName(context, ComicSignInTwoTwoWidget::class.java)
                        // Passes no configuration bundle or success callback, so the app is not
                        // told whether the user accepted.
                        AppWidgetManager.getInstance(context).requestPinAppWidget(componentName, null, null)
                        // The guide time is recorded only after a request is made, so
                        // isShowGuideExpired throttles later prompts from that moment.
                        WidgetConfig.recordShowGuideTime()
                    }
                }
            }
        } catch (e: Exception) {
            val err = Log.getStackTraceString(e)
            LogsManager.error("AppWidgetModule", "requestPinSignInWidget: $err")
        }
    }
}

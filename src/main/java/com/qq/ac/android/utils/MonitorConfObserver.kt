/*
 * Reads the comic and novel screenshot limits from MonitorConfManager into ScreenshotLimitStore.
 * It applies them once when registered and again on every MonitorConfEvent. After each limit is
 * stored, a MonitorLimitEvent carries the current used count, so listeners can refresh.
 */
package com.qq.ac.android.utils

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import app.event3.MonitorConfEvent as MonitorLimitEvent
import app.monitor2.MonitorConfEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 管理监控配置：注册到 EventBus + 解析监控上限值并写入 ScreenshotLimitStore
 */
object MonitorConfObserver {

    /**
     * The volatile flag, together with the synchronized register, makes sure the subscription and
     * the first apply happen at most once.
     */
    @Volatile
    private var monitorConfRegistered = false

    private const val MONITOR_LIMIT_COMIC_CONFIG_KEY = "40087"
    private const val MONITOR_LIMIT_NOVEL_CONFIG_KEY = "40088"

    /**
     * A limit is applied only when its config value is non-null; a null value leaves the previous
     * limit in place and posts nothing. Event type 0 goes with the comic limit and 1 with the
     * novel limit.
     */
    private fun applyMonitorConfs() {
        val manager = MonitorConfManager

        val comicLimit = manager.getConfBoxedInt(MONITOR_LIMIT_COMIC_CONFIG_KEY)
        if (comicLimit != null) {
            ScreenshotLimitStore.setComicLimit(comicLimit.toInt())
            EventBus.getDefault().post(MonitorLimitEvent(0, MonitorEventHelper.getUsed(0)))
        }

        val novelLimit = manager.getConfBoxedInt(MONITOR_LIMIT_NOVEL_CONFIG_KEY)
        if (novelLimit != null) {
            ScreenshotLimitStore.setNovelLimit(novelLimit.toInt())
            EventBus.getDefault().post(MonitorLimitEvent(1, MonitorEventHelper.getUsed(1)))
        }
    }

    @Synchronized
    fun register() {
        if (monitorConfRegistered) {
            return
        }
        // 触发 MonitorConfManager 初始化
        MonitorConfManager.getConfBoxedInt(MONITOR_LIMIT_COMIC_CONFIG_KEY)

        // The subscription happens before the first apply, so later config change events also
        // reapply the limits.
        EventBus.getDefault().register(this)
        monitorConfRegistered = true

        applyMonitorConfs()
    }

    /**
     * Delivered on the main thread. Each event rereads and reapplies both limits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMonitorConfChanged(event: MonitorConfEvent) {
        applyMonitorConfs()
    }
}

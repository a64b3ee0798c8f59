/*
 * Keeps the app's home-screen widgets supplied with data through a WorkManager job that runs about
 * once a day while a network connection is available. There are three data sources: recommend,
 * trace update and sign-in. Each source is fetched only when it is needed, or when its force flag
 * in WidgetConfig is set. A source is needed when at least one of its widgets is placed and its
 * cached copy is missing or expired. A fetched result is cached in WidgetRepository and its force
 * flag is cleared. Then the result is pushed on the main thread to every placed instance of the
 * matching widget classes.
 */
package com.qq.ac.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.widget.data.WidgetConfig
import com.qq.ac.widget.data.WidgetRecommendData
import com.qq.ac.widget.data.WidgetRepository
import com.qq.ac.widget.data.WidgetSignInData
import com.qq.ac.widget.data.WidgetTraceUpdateData
import com.qq.ac.widget.provider.CyreVikOneWidget
import com.qq.ac.widget.provider.ComicSignInOneTwoWidget
import com.qq.ac.widget.provider.ComicSignInTwoTwoWidget
import com.qq.ac.widget.provider.ComicTraceUpdateWidget
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.LogsManager
import app.widget.refresh.updateRecommendOneWidget
import app.widget.refresh.updateSignInOneTwoWidget
import app.widget.refresh.updateSignInTwoTwoWidget
import app.widget.refresh.updateTraceUpdateWidget

/**
 * WorkManager creates this class from the request built in enqueueWork, so its constructor must
 * keep the (Context, WorkerParameters) shape.
 */
class WidgetWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    companion object {
        private const val TAG = "WidgetWorker"

        // Unique name under which the periodic work is enqueued and cancelled
        private val WORK_NAME = WidgetWorker::class.java.simpleName

        /**
         * Schedules the daily job under WORK_NAME, so only one such schedule can exist at a time.
         * With expedited set, REPLACE drops any existing schedule and starts a fresh one.
         * Otherwise KEEP leaves an existing schedule alone, so repeated calls do not reset its
         * timer.
         */
        fun enqueueWork(context: Context, expedited: Boolean) {
            LogsManager.debug(TAG, "enqueue: $expedited")
            val workManager = WorkManager.getInstance(context)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // The period is 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
            val builder = PeriodicWorkRequest.Builder(WidgetWorker::class.java, 86400000L, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(TAG)

            val policy = if (expedited) {
                ExistingPeriodicWorkPolicy.REPLACE
            } else {
                ExistingPeriodicWorkPolicy.KEEP
            }
            workManager.enqueueUniquePeriodicWork(
                WORK_NAME,
                policy,
                builder.build()
            )
        }

        /**
         * Cancels by the same unique name that enqueueWork uses; the TAG added to the request
         * plays no part here.
         */
        fun cancelWork(context: Context) {
            LogsManager.debug(TAG, "cancel: ")
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }

        /**
         * Asks AppWidgetManager for the ids of every placed CyreVikOneWidget and redraws each one
         * with the same data. When no such widget is placed, the id array is empty and nothing is
         * drawn. The whole block runs on Dispatchers.Main.
         */
        private suspend fun updateRecommendWidgetData(data: WidgetRecommendData) {
            withContext(Dispatchers.Main) {
                LogsManager.debug(TAG, "updateWidgetData: $data")

                val context = FrameworkApplication.getInstance()
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val componentName = ComponentName(context, CyreVikOneWidget::class.java)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                for (appWidgetId in appWidgetIds) {
                    updateRecommendOneWidget(
                        context,
                        appWidgetManager,
                        appWidgetId,
                        data
                    )
                }
            }
        }

        /**
         * Unlike the other two pushers, this one is public, so other code can push sign-in data
         * too. Both sign-in widget sizes receive the same data object.
         */
        suspend fun updateSignInWidgetData(data: WidgetSignInData) {
            withContext(Dispatchers.Main) {
                LogsManager.debug(TAG, "updateWidgetData: $data")

                val context = FrameworkApplication.getInstance()
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val componentName = ComponentName(context, ComicSignInOneTwoWidget::class.java)
                val oneTwoAppWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                for (appWidgetId in oneTwoAppWidgetIds) {
                    updateSignInOneTwoWidget(
                        context,
                        appWidgetManager,
                        appWidgetId,
                        data
                    )
                }

                // The second size is handled by its own ComponentName, because getAppWidgetIds
                // only returns ids for one provider class.
                val componentName2 = ComponentName(context, ComicSignInTwoTwoWidget::class.java)
                val twoTwoAppWidgetIds = appWidgetManager.getAppWidgetIds(componentName2)
                for (appWidgetId in twoTwoAppWidgetIds) {
                    updateSignInTwoTwoWidget(
                        context,
                        appWidgetManager,
                        appWidgetId,
                        data
                    )
                }
            }
        }

        /**
         * Same pattern as the recommend pusher, limited to placed ComicTraceUpdateWidget
         * instances.
         */
        private suspend fun updateTraceUpdateWidgetData(data: WidgetTraceUpdateData) {
            withContext(Dispatchers.Main) {
                LogsManager.debug(TAG, "updateWidgetData: $data")

                val context = FrameworkApplication.getInstance()
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val componentName = ComponentName(context, ComicTraceUpdateWidget::class.java)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                for (appWidgetId in appWidgetIds) {
                    updateTraceUpdateWidget(
                        context,
                        appWidgetManager,
                        appWidgetId,
                        data
                    )
                }
            }
        }
    }

    /**
     * Each loader catches its own exceptions, so the failure branch here only runs for errors
     * raised outside them.
     */
    override suspend fun doWork(): Result {
        LogsManager.debug(TAG, "doWork: start")
        return try {
            request()
            Result.success()
        } catch (e: Exception) {
            LogsManager.error(TAG, "doWork: error")
            LogsManager.reportException(TAG, e)
            Result.failure()
        }
    }

    /**
     * The sources load one after another in this fixed order. Because each loader swallows its own
     * errors, a failed recommend fetch still lets trace update and sign-in run.
     */
    private suspend fun request() {
        loadRecommendData()
        loadTraceUpdateData()
        loadSignInData()
    }

    /**
     * The fetch runs when shouldLoadSignInData is true or the force flag is set; with both false
     * it returns without touching the network.
     */
    private suspend fun loadSignInData() {
        try {
            // 本地获取数据，判断是否需要加载
            val shouldLoadSignInData = shouldLoadSignInData()
            val isForceLoadSignInData = WidgetConfig.isForceLoadSignInData()
            LogsManager.debug(TAG, "loadSignInData: shouldLoadSignInData=$shouldLoadSignInData isForceLoadSignInData=$isForceLoadSignInData")
            if (!shouldLoadSignInData && !isForceLoadSignInData) {
                return
            }

            // 去请求签到数据
            val result = WidgetRepository.getSignInDataNetWork()
            LogsManager.debug(TAG, "loadSignInData: result=$result")

            // A null result saves nothing and leaves the force flag as it was, so a forced load is
            // tried again on the next run. The result is saved before the flag is cleared, so a
            // failed save keeps the flag set.
            if (result != null) {
                WidgetRepository.saveSignInData(result)

                WidgetConfig.saveForceLoadSignInData(false)
                // The widgets are redrawn from the fresh result directly rather than by reading
                // the cache back.
                updateSignInWidgetData(result)
            }
        } catch (e: Exception) {
            LogsManager.error(TAG, "loadSignInData: error")
            LogsManager.reportException(TAG, e)
        }
    }

    /**
     * Same gate-fetch-save-push sequence as the sign-in loader, for the recommend widget.
     */
    private suspend fun loadRecommendData() {
        try {
            // 本地获取数据，判断是否需要加载
            val shouldLoadRecommendData = shouldLoadRecommendData()
            val isForceLoadRecommendData = WidgetConfig.isForceLoadRecommendData()
            LogsManager.debug(TAG, "loadRecommendData: shouldLoadRecommendData=$shouldLoadRecommendData isForceLoadRecommendData=$isForceLoadRecommendData")
            if (!shouldLoadRecommendData && !isForceLoadRecommendData) {
                return
            }

            // 去请求推荐数据
            val result = WidgetRepository.getRecommendDataNetWork()
            LogsManager.debug(TAG, "loadRecommendData: result=$result")

            // When the result is null, the cache, the force flag and the widgets are all left
            // unchanged.
            if (result != null) {
                WidgetRepository.saveRecommendData(result)

                // 更新需要展示的推荐小组件
                WidgetConfig.saveForceLoadRecommendData(false)
                updateRecommendWidgetData(result)
            }
        } catch (e: Exception) {
            LogsManager.error(TAG, "loadRecommendData: error")
            LogsManager.reportException(TAG, e)
        }
    }

    /**
     * Same sequence for the trace update widget. Its failures are logged and reported, then
     * execution returns to request so sign-in can still load.
     */
    private suspend fun loadTraceUpdateData() {
        try {
            // 本地获取数据，判断是否需要加载
            val shouldLoadTraceUpdateData = shouldLoadTraceUpdateData()
            val isForceLoadTraceUpdateData = WidgetConfig.isForceLoadTraceUpdateData()
            LogsManager.debug(TAG, "loadTraceUpdateData: shouldLoadTraceUpdateData=$shouldLoadTraceUpdateData isForceLoadTraceUpdateData=$isForceLoadTraceUpdateData")
            if (!shouldLoadTraceUpdateData && !isForceLoadTraceUpdateData) {
                return
            }

            // 去请求追更数据
            val result = WidgetRepository.getTraceUpdateDataNetWork()
            LogsManager.debug(TAG, "loadTraceUpdateData: result=$result")

            // Saving, clearing the force flag and redrawing happen only for a non-null result.
            if (result != null) {
                WidgetRepository.saveTraceUpdateData(result)

                // 更新需要展示的追更小组件
                WidgetConfig.saveForceLoadTraceUpdateData(false)
                updateTraceUpdateWidgetData(result)
            }
        } catch (e: Exception) {
            LogsManager.error(TAG, "loadTraceUpdateData: error")
            LogsManager.reportException(TAG, e)
        }
    }

    /**
     * Returns false when no recommend widget is placed, however stale the cache is; only the force
     * flag can still trigger a fetch then. With a widget placed, a missing cache gives true;
     * otherwise WidgetConfig decides by expiry.
     */
    private fun shouldLoadRecommendData(): Boolean {
        val hasRecommendWidget = AppWidgetModule.hasWidget(CyreVikOneWidget::class.java)
        if (!hasRecommendWidget) {
            return false
        }

        val widgetRecommendData = WidgetRepository.getRecommendDataLocal()
        return if (widgetRecommendData == null) {
            true
        } else {
            WidgetConfig.isRecommendDataExpired()
        }
    }

    /**
     * Sign-in data is wanted when either the one-two or the two-two sign-in widget is placed. The
     * second hasWidget call is skipped when the first already found one.
     */
    private fun shouldLoadSignInData(): Boolean {
        val hasOneTwoSignInWidget = AppWidgetModule.hasWidget(ComicSignInOneTwoWidget::class.java)

        if (!hasOneTwoSignInWidget && !AppWidgetModule.hasWidget(ComicSignInTwoTwoWidget::class.java)) {
            return false
        }

        val widgetSignInData = WidgetRepository.getSignInDataLocal()
        // A missing local copy always triggers a load; an existing one triggers a load only once
        // WidgetConfig reports it expired.
        return if (widgetSignInData == null) {
            true
        } else {
            WidgetConfig.isSignInDataExpired()
        }
    }

    /**
     * Same rule for the trace update widget: no placed widget gives false, a missing cache gives
     * true, and otherwise the expiry check in WidgetConfig decides.
     */
    private fun shouldLoadTraceUpdateData(): Boolean {
        val hasTraceUpdateWidget = AppWidgetModule.hasWidget(ComicTraceUpdateWidget::class.java)
        if (!hasTraceUpdateWidget) {
            return false
        }

        val widgetTraceUpdateData = WidgetRepository.getTraceUpdateDataLocal()
        return if (widgetTraceUpdateData == null) {
            true
        } else {
            WidgetConfig.isTraceUpdateDataExpired()
        }
    }
}

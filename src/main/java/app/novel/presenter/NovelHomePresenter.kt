/*
 * Drives the novel home screen. It loads the home page through the model, either by a module list
 * or by a cache strategy, loads dynamic view blocks, and checks how old the stored home data is.
 * Dynamic blocks go into a second CompositeSubscription, so unsubscribe2 clears them without
 * touching the other home requests, and their results go to the caller's lambdas rather than to
 * the view. Non-cached strategy responses are serialized and passed to saveHomeDataTime. isExpired
 * compares getDataTime against the clock.
 */
package app.novel.presenter

import app.novel.NovelHomeCallback
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.readengine.bean.response.NovelHome
import com.qq.ac.android.readengine.bean.response.NovelHomeData
import com.qq.ac.android.readengine.model.NovelHomeModel
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import rx.subscriptions.CompositeSubscription

class NovelHomePresenter(private val view: NovelHomeCallback) : BasePresenter() {
    private val model = NovelHomeModel()
    /**
     * Separate from the base presenter's subscriptions. Only loadDynamicView adds to it, and only
     * unsubscribe2 clears it.
     */
    private val subscriptions2 = CompositeSubscription()

    fun unsubscribe2() {
        subscriptions2.clear()
    }

    fun loadDynamicView(action: ViewJumpAction, onSuccess: (DynamicViewData) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = model.loadModuleData(action)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ data -> onDynamicSuccess(onSuccess, data) },
                        { e -> onDynamicError(onError, e) })
        subscriptions2.add(disposable)
    }

    private fun onDynamicSuccess(onSuccess: (DynamicViewData) -> Unit, data: DynamicViewData) {
        onSuccess(data)
    }

    private fun onDynamicError(onError: (Throwable) -> Unit, e: Throwable) {
        onError(e)
    }

    fun isExpired(): Boolean {
        val lastTime = model.getDataTime()
        val current = System.currentTimeMillis()
        // Data counts as stale when no time is stored (zero or less) or when more than 600000 ms
        // have passed. For example, data saved 11 minutes ago gives 660000 > 600000, so it counts
        // as expired, while 9 minutes gives 540000 and does not.
        return lastTime <= 0 || current - lastTime > 10 * 60 * 1000
    }

    fun clearCache() {
        model.clearAsyncCache()
    }

    fun getCachedHome(): NovelHome? = model.getCachedHome()

    fun loadHomeModules(modules: String) {
        addSubscription(model.loadHomeAsync(modules)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onHomeLoaded(response) }, { e -> onHomeError(e) }))
    }

    private fun onHomeLoaded(home: NovelHome) {
        view.onLoadSuccess(home)
    }

    private fun onHomeError(e: Throwable) {
        view.onLoadError(e)
    }

    fun loadHomeWithStrategy(cacheStrategy: RetrofitExecutor.CacheStrategy) {
        model.getHomeData(cacheStrategy, object : ResponseCallback<NovelHomeData> {
            override fun onSuccess(response: Response<NovelHomeData>) {
                // Only responses not served from cache are serialized to JSON and passed to
                // saveHomeDataTime, so a cached hit does not call it.
                if (!response.isCachedData) {
                    val raw = JsonUtils.toJson(response)
                    model.saveHomeDataTime(raw)
                }
                view.onRefreshSuccess(response as NovelHome)
            }

            override fun onFailed(response: Response<NovelHomeData>?, t: Throwable?) {
                view.onRefreshError(t)
            }
        })
    }
}

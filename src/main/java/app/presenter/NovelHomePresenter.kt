/*
 * Loads the novel home page for NovelHomeView in two ways: as an Rx stream through loadHome, or
 * through a callback in loadHomeWithStrategy, where the given RetrofitExecutor strategy decides
 * between cache and network. NovelHomeModel also keeps the cached home and its cache time, which
 * the presenter exposes for expiry checks, clearing and reading.
 */
package app.presenter

import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.readengine.bean.response.NovelHome
import com.qq.ac.android.readengine.bean.response.NovelHomeData
import com.qq.ac.android.readengine.model.NovelHomeModel
import com.qq.ac.android.utils.JsonUtils
import novelhome.NovelHomeView

class NovelHomePresenter(private val view: NovelHomeView) : RxPresenter() {

    private val model = NovelHomeModel()

    fun loadHome(modules: String) {
        addSubscription(model.loadHome(modules)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe( { result -> onHomeLoaded(result) }, { throwable -> onHomeError(throwable) } ))
    }

    private fun onHomeLoaded(novelHome: NovelHome) {
        view.showHome(novelHome)
    }

    private fun onHomeError(exception: Throwable) {
        view.showHomeError(exception)
    }

    /**
     * The cache counts as expired when no time was recorded (cacheTime <= 0) or when more than
     * 600000 ms, ten minutes, have passed. For example, cacheTime 1000000 and now 1700001 give
     * 700001, so the cache is expired.
     */
    val isHomeCacheExpired: Boolean
        get() = model.cacheTime <= 0 || System.currentTimeMillis() - model.cacheTime > 600000L

    fun clearHomeCache() {
        model.clearCache()
    }

    fun getCachedHome(): NovelHome? {
        return model.cachedHome
    }

    fun loadHomeWithStrategy(cacheStrategy: RetrofitExecutor.CacheStrategy) {
        model.loadWithStrategy(cacheStrategy, object : ResponseCallback<NovelHomeData?>() {
            override fun onFailed(response: Response<NovelHomeData?>?, e: Throwable?) {
                view.showHomeFailure(e)
            }

            override fun onSuccess(response: Response<NovelHomeData?>) {
                // Only network data refreshes the recorded time, so serving cached data does not
                // extend the ten-minute window.
                if (!response.isCachedData) {
                    val responseStr = JsonUtils.toJson(response)
                    model.recordTime(responseStr)
                }
                view.showHomeData(response as NovelHome?)
            }
        })
    }

}

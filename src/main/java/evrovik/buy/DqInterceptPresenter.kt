/*
 * Requests intercept data for a page from DqPayModel and reports the outcome to the view. Non-null
 * data goes to onInterceptShown. A failed request or a null payload both end in onLoginRequired.
 */
package evrovik.buy

import com.qq.ac.android.model.DqPayModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import dq.callback.DqInterceptCallback

/**
 * 按页面名称拉取豆券拦截数据，并把结果交给 view。
 */
class DqInterceptPresenter(private val view: DqInterceptCallback) : BasePresenter() {

    private val model = DqPayModel()

    /**
     * The result arrives later through the callback. Repeated calls each start their own request.
     */
    fun loadInterceptData(pageName: String) {
        model.getDqInterceptDataByPage(pageName, object : ResponseCallback<DqInterceptData?> {
            // Every failure, whatever the throwable, is handled the same as a successful response
            // with no data.
            override fun onFailed(response: Response<DqInterceptData?>?, throwable: Throwable?) {
                view.onLoginRequired()
            }

            override fun onSuccess(response: Response<DqInterceptData?>) {
                val data = response.data
                if (data != null) {
                    view.onInterceptShown(data)
                } else {
                    view.onLoginRequired()
                }
            }
        })
    }
}

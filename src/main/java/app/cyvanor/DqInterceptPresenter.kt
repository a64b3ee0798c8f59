/*
 * Fetches intercept data for a page through DqPayModel and reports the outcome to a
 * DqInterceptCallback. It calls onIntercepted when the response carries data, and
 * onInterceptDismissed when the data is null or the request fails.
 */
package app.cyvanor

import app.evrovik.view.DqInterceptCallback
import com.qq.ac.android.model.DqPayModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData

class DqInterceptPresenter(private var view: DqInterceptCallback) : BasePresenter() {
    private var model = DqPayModel()

    fun loadDqIntercept(pageName: String) {
        model.getDqInterceptData(pageName,
            object : ResponseCallback<DqInterceptData>() {
                override fun onSuccess(response: Response<DqInterceptData>) {
                    val data = response.data
                    // A successful response without data is handled like a failure, so the view is
                    // dismissed in both cases.
                    if (data != null) {
                        view.onIntercepted(data)
                    } else {
                        view.onInterceptDismissed()
                    }
                }

                override fun onFailed(response: Response<DqInterceptData>?, e: Throwable?) {
                    view.onInterceptDismissed()
                }
            })
    }
}

/*
 * Sends a non-empty content string through BuryingPointModel.sendBuryingPoint, running the request
 * on the IO thread and receiving its result or error on the main looper, with the subscription
 * handed to addSubscribes.
 */
package com.qq.ac.android.presenter

import android.text.TextUtils
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.model.BuryingPointModel
import rx.functions.Action1

/**
 * @description 状态上报提交
 */
public class CommentSubmitPresenter : BasePresenter() {
    private val model = BuryingPointModel()
    public fun submitContent(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        addSubscribes(model.sendBuryingPoint(content).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(Action1 { baseResult ->
            onSubmitSuccess(baseResult)
        }, { throwable ->
            onSubmitError(throwable)
        }))
    }

    private fun onSubmitSuccess(baseResult: BaseResponse?) {

    }

    private fun onSubmitError(throwable: Throwable?) {

    }
}

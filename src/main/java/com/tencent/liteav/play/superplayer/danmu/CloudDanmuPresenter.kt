/*
 * Loads and sends danmaku for a user and chapter through AnimationModel, running each request on
 * ioThread, handling results on mainLooper and passing every subscription to addSubscribes from
 * BasePresenter.
 */
package com.tencent.liteav.play.superplayer.danmu

import com.qq.ac.android.bean.httpresponse.DanmuListResponse
import com.qq.ac.android.model.AnimationModel
import com.qq.ac.android.presenter.BasePresenter
import ui.view.DanmuListView

class CloudDanmuPresenter(private val view: DanmuListView) : BasePresenter() {

    private val model = AnimationModel()

    /**
     * 获取弹幕列表
     */
    fun getDanmuListMsg(userId: String?, chapterId: String?) {
        addSubscribes(model.getDanmuList(userId, chapterId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({
                    // A null list is skipped, and because the error callback below is empty, the
                    // view gets no call on failure.
                    it?.let {
                        view.showDanmuList(it)
                    }
                }, {

                })
        )
    }

    /**
     * 发送弹幕
     */
    fun sendDanmuMsg(userId: String?, chapterId: String?, msg: String?) {
        // No result is handled here and errors are swallowed.
        addSubscribes(model.sendDanmu(userId, chapterId, msg)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({
                }, {

                }))
    }
}

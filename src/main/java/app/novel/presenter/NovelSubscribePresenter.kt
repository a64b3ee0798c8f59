/*
 * Buys chapters of a novel and checks its subscription status through DependenceHolder.dependence,
 * then updates NovelCollectionStore and reports to NovelCollectCallback. A successful buy marks
 * the novel pending in the store before reporting success. Error code -115 goes to
 * onCollectLimitExceeded, and any other failure goes to onCollectFailed. For the status request,
 * success deletes the local entry, a thrown error marks it deleted, and both failure paths call
 * onCancelCollectFailed.
 */
package app.novel.presenter

import android.text.TextUtils
import app.listener.DependenceHolder
import app.novel.view.NovelCollectCallback
import com.qq.ac.android.bean.httpresponse.BaseResponse
import novel.NovelCollectionStore

class NovelSubscribePresenter(view: NovelCollectCallback) : BasePresenter() {
    private val callback: NovelCollectCallback = view

    fun buyChapters(novelId: String, subscribeType: Int, cid: String) {
        // cid is parsed with toInt, so a non-numeric id throws NumberFormatException before any
        // request is made.
        addSubscription(DependenceHolder.dependence
                .requestBaseResponseExtended(novelId, 3, cid.toInt(), subscribeType, 0, 0, 0L)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onBuyResponse(novelId, response) },
                        { err -> onBuyError(novelId, err) }))
    }

    private fun onBuyResponse(targetId: String, response: BaseResponse) {
        // Success is checked first, so a successful response never reaches the error-code branch.
        // For example, isSuccess false with code -115 goes to onCollectLimitExceeded, while code
        // -1 goes to onCollectFailed.
        when {
            response.isSuccess() -> markPurchased(targetId)
            response.getErrorCode() == -115 -> callback.onCollectLimitExceeded(targetId)
            else -> callback.onCollectFailed(targetId)
        }
    }

    private fun onBuyError(targetId: String, throwable: Throwable) {
        callback.onCollectFailed(targetId)
    }

    private fun markPurchased(targetId: String) {
        // An empty id skips both the store update and the success callback, so the caller hears
        // nothing for it.
        if (TextUtils.isEmpty(targetId)) {
            return
        }
        NovelCollectionStore.markPending(targetId)
        callback.onCollectSuccess(targetId)
    }

    fun loadSubscribeStatus(novelId: String) {
        addSubscription(DependenceHolder.dependence
                .requestBaseResponse(novelId, 3)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onStatusResponse(novelId, response) },
                        { err -> onStatusError(novelId, err) }))
    }

    /**
     * The local entry is removed only when the server reports success; a failure keeps it.
     */
    private fun onStatusResponse(targetId: String, response: BaseResponse) {
        if (response.isSuccess()) {
            NovelCollectionStore.deleteByNovelId(targetId)
            callback.onRemoveFromBookshelfSuccess(targetId)
        } else {
            callback.onCancelCollectFailed(targetId)
        }
    }

    /**
     * A thrown error marks the entry deleted instead of removing it, and reports the failure.
     */
    private fun onStatusError(targetId: String, throwable: Throwable) {
        NovelCollectionStore.markDeleted(targetId)
        callback.onCancelCollectFailed(targetId)
    }
}

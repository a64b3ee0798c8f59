/*
 * Adds and removes a novel as a favorite through the API reached via LoginHelper.holder, and keeps
 * the local CollectStore in step with the outcome. Results arrive on mainScheduler. The handlers
 * update CollectStore before calling the matching NovelCollectCallback method, so the view already
 * sees the stored state.
 */
package app.presenter

import android.text.TextUtils
import api.LoginHelper
import com.qq.ac.android.bean.httpresponse.BaseResponse
import novelstore.CollectStore
import novelview.NovelCollectCallback

class NovelFavoritePresenter(private val view: NovelCollectCallback) : RxPresenter() {

    /**
     * cid must parse as an Int; toInt throws NumberFormatException in the caller before any
     * request is made.
     */
    fun addNovel(novelId: String, type: Int, cid: String) {
        addSubscription(
            LoginHelper.holder.api().addFavorite(novelId, 3, cid.toInt(), type, 0, 0, 0)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onAddResult(novelId, response) }, { throwable -> onAddError(novelId, throwable) })
        )
    }

    fun removeNovel(novelId: String) {
        addSubscription(
            LoginHelper.holder.api().removeFavorite(novelId, 3)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onRemoveResult(novelId, response) }, { throwable -> onRemoveError(novelId, throwable) })
        )
    }

    /**
     * An unsuccessful response with errorCode -115 goes to onAddRejected, and any other code goes
     * to onAddFailed; a thrown error also ends in onAddFailed.
     */
    private fun onAddResult(novelId: String, response: BaseResponse) {
        if (response.isSuccess) {
            saveAndNotify(novelId)
        } else {
            if (response.errorCode == -115) {
                view.onAddRejected(novelId)
            } else {
                view.onAddFailed(novelId)
            }
        }
    }

    private fun onAddError(novelId: String, exception: Throwable) {
        view.onAddFailed(novelId)
    }

    /**
     * An empty novelId stops here, so nothing is stored and onAddSucceeded is not called even
     * after the server accepted the add.
     */
    private fun saveAndNotify(novelId: String) {
        if (TextUtils.isEmpty(novelId)) {
            return
        }

        CollectStore.saveLocal(novelId)
        view.onAddSucceeded(novelId)
    }

    /**
     * The local entry is removed whatever the server answers; only the view callback differs.
     */
    private fun onRemoveResult(novelId: String, response: BaseResponse) {
        if (response.isSuccess) {
            CollectStore.removeLocal(novelId)
            view.onRemoveSucceeded(novelId)
        } else {
            CollectStore.removeLocal(novelId)
            view.onRemoveFailed(novelId)
        }
    }

    /**
     * A network error keeps the entry and marks it through markRemoveFailed instead.
     */
    private fun onRemoveError(novelId: String, exception: Throwable) {
        CollectStore.markRemoveFailed(novelId)
        view.onRemoveFailed(novelId)
    }

}

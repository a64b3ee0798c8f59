/*
 * Drives the novel collection screen: each request to BookshelfCollectModel runs on the IO thread,
 * and its result arrives on the main looper, where it becomes a NovelCollectView callback or an
 * update to NovelCollectionStore. A failed delete, whether it throws or returns an unsuccessful
 * response, writes its deleteType into the store as the op flag for that id. markCollected,
 * markFavorited and unmarkCollects write the fixed flags 2, 1 and -1 with no server call. Every Rx
 * subscription is handed to addSubscribes from BasePresenter.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.NovelCollect
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.NovelCollectListResponse
import com.qq.ac.android.model.BookshelfCollectModel
import novel.NovelCollectionStore
import ui.view.NovelCollectView

/**
 * 收藏
 */
class CollectPresenter(private val view: NovelCollectView) : BasePresenter() {

    /**
     * A single model instance serves every request this presenter makes.
     */
    private val collectModel = BookshelfCollectModel()

    /**
     * 删除收藏
     * @param id 收藏的id
     */
    fun deleteCollect(id: String, type: Int, deleteType: Int) {
        // The server key joins id and type with an underscore, so id "123" and type 1 give
        // "123_1". The store and view callbacks still receive the bare id.
        val collectId = "${id}_${type}"
        addSubscribes(collectModel.changeFavouriteState(collectId, deleteType)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    // deleteType is passed as the callbacks' type, so the flag written on failure
                    // and the type == 1 check both use deleteType.
                    onDeleteCollectResult(deleteType, id, it)
                }, {
                    onDeleteCollectError(id, deleteType, it)
                })
        )
    }

    /**
     * A null or unsuccessful response stores type as the op flag for the id. On success the view
     * is told only when type is 1, so other delete types finish without any view callback.
     */
    private fun onDeleteCollectResult(type: Int, id: String, response: BaseResponse?) {
        if (response == null || !response.isSuccess) {
            NovelCollectionStore.updateOpFlag(id, type)
        } else {
            if (type == 1) {
                view.onCollectDeleted(id)
            }
        }
    }

    /**
     * A thrown error is handled like an unsuccessful response: the type is stored as the op flag
     * and the view is not notified.
     */
    private fun onDeleteCollectError(id: String, type: Int, e: Throwable) {
        NovelCollectionStore.updateOpFlag(id, type)
    }


    /**
     * 添加收藏
     * @param comicId 收藏的Id
     */
    fun markCollected(comicId: String) {
        NovelCollectionStore.updateOpFlag(comicId, 2)
    }

    /**
     * 添加收藏
     */
    fun markFavorited(comicId: String) {
        NovelCollectionStore.updateOpFlag(comicId, 1)
    }

    /**
     * A null list response is dropped without any view call, so whatever loading state the view
     * shows is left as it is.
     */
    private fun onCollectListResult(response: NovelCollectListResponse?) {
        if (response != null) {
            view.showCollectList(response)
        }
    }

    /**
     * An error only hides the loading indicator, and no error message reaches the view.
     */
    private fun onCollectListError(throwable: Throwable) {
        view.hideLoading()
    }

    /**
     * 收藏列表
     * @param refreshType 刷新类型
     */
    fun loadCollectList(refreshType: Int, upstring: String?) {
        addSubscribes(collectModel.getNovelCollection(refreshType, upstring)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(this::onCollectListResult, this::onCollectListError))
    }

    /**
     * 加载收藏列表
     */
    fun loadStoredCollects() {
        // A failure is ignored here and is not routed to the view.
        val subscribe = collectModel.getCollectList()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(this::onStoredCollectsLoaded, { _ -> })
        addSubscribes(subscribe)
    }

    private fun onStoredCollectsLoaded(list: List<NovelCollect>) {
        view.showCollects(list)
    }

    /**
     * 同步删除收藏
     */
    fun syncCollects(removeSet: Set<String>, delete: String) {
        val subscribe = collectModel.deleteCollections(delete)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onSyncCollectsResult(removeSet, it)
                }, this::onSyncCollectsError)
        addSubscribes(subscribe)
    }

    /**
     * The response is not checked for success, so local removal runs whenever the server call
     * emits. An exception stops the loop silently, and the view is told the list is empty in
     * either case.
     */
    private fun onSyncCollectsResult(removeSet: Set<String>, response: BaseResponse?) {
        try {
            val colls: Iterator<String> = removeSet.iterator()
            while (colls.hasNext()) {
                NovelCollectionStore.deleteByNovelId(colls.next())
            }
        } catch (e: Exception) {
        }
        view.onCollectEmpty()
    }

    /**
     * A failed server delete leaves both the store and the view untouched, so the ids in removeSet
     * stay stored.
     */
    private fun onSyncCollectsError(e: Throwable) {
    }

    /**
     * 重置收藏操作标记
     */
    fun unmarkCollects(removeSet: Set<String>) {
        // Each id is given the op flag -1 locally. onCollectEmpty is then called even when
        // removeSet is empty.
        val colls: Iterator<String> = removeSet.iterator()
        while (colls.hasNext()) {
            NovelCollectionStore.updateOpFlag(colls.next(), -1)
        }
        view.onCollectEmpty()
    }

    /**
     * Starts three model uploads in a fixed order: deleted collections first, then favourite state
     * two, then favourite state one. Their results are not observed here.
     */
    fun clearCollectCaches() {
        collectModel.uploadDeletedCollections()
        collectModel.uploadFavouriteStateTwo()
        collectModel.uploadFavouriteStateOne()
    }
}

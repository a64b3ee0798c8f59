/*
 * Connects a collect view to ComicDataModel requests and to the local CollectStore state. Each
 * network call runs its request on IOThread, delivers the result on MainLooper and is handed to
 * addSubscribes. Its callbacks then either notify the view or write state into CollectStore. The
 * mark and remove methods write CollectStore directly with the fixed states 2, 1 and -1, without
 * any request.
 */
package com.qq.ac.android.presenter

import collect.CollectStore
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.NovelCollectListResponse
import com.qq.ac.android.model.ComicDataModel
import app.view.presenter.NovelCollectView

class NovelCollectPresenter(private val view: NovelCollectView) : BasePresenter() {
    private val model = ComicDataModel()

    /**
     * The three sync calls run in this order: local, then remote, then collect order; no result is
     * observed here.
     */
    fun syncAll() {
        model.syncLocalCollects()
        model.syncRemoteCollects()
        model.syncCollectOrder()
    }

    fun updateCollectState(targetId: String, targetType: Int, state: Int) {
        // The model key joins id and type with an underscore, so "42" and 3 give "42_3". A
        // successful response notifies the view only for state 1, while a null or failed response,
        // or an error, writes the state into CollectStore instead.
        addSubscribes(
            model.updateState("${targetId}_${targetType}", state)
                .subscribeOn(IOThread)
                .observeOn(MainLooper)
                .subscribe(
                    { response: BaseResponse? ->
                        if (response != null && response.isSuccess) {
                            // 请求成功
                            if (state == 1) {
                                view.onCollectTitle(targetId)
                            }
                        } else {
                            CollectStore.setState(targetId, state)
                        }
                    }
                ) {
                    CollectStore.setState(targetId, state)
                }
        )
    }

    fun deleteCollects(set: Set<String>, infoList: String) {
        // The response is never inspected, so any emitted value, even null, removes every key in
        // set from CollectStore and reports an empty list. Errors are ignored and leave the store
        // and the view unchanged.
        addSubscribes(
            model.deleteCollectsRemote(infoList)
                .subscribeOn(IOThread)
                .observeOn(MainLooper)
                .subscribe(
                    { response: BaseResponse? ->
                        // 更新本地收藏状态
                        try {
                            // An exception stops the loop and is swallowed, so keys after the
                            // failing one stay in the store, but onCollectEmpty still runs.
                            for (key in set) {
                                CollectStore.remove(key)
                            }
                        } catch (e: Exception) {
                            // do nothing
                        }
                        view.onCollectEmpty()
                    }
                ) {
                }
        )
    }

    /**
     * A null response shows nothing; an error calls onDismiss2 instead.
     */
    fun loadNovelCollects(type: Int, url: String?) {
        addSubscribes(
            model.loadCollectPage(type, url)
                .subscribeOn(IOThread)
                .observeOn(MainLooper)
                .subscribe(
                    { response: NovelCollectListResponse? ->
                        response?.let {
                            view.showCollectList(it)
                        }
                    }
                ) {
                    view.onDismiss2()
                }
        )
    }

    /**
     * Errors are dropped without notifying the view.
     */
    fun loadCollectList() {
        addSubscribes(
            model.getCollectList()
                .subscribeOn(IOThread)
                .observeOn(MainLooper)
                .subscribe({ list -> view.showCollects(list) }) {
                }
        )
    }

    fun markCollected(id: String) {
        CollectStore.setState(id, 2)
    }

    fun markCollectedSingle(id: String) {
        CollectStore.setState(id, 1)
    }

    /**
     * Only local state changes here, with no remote request; an empty set still triggers
     * onCollectEmpty.
     */
    fun removeLocalCollects(set: Set<String>) {
        for (key in set) {
            CollectStore.setState(key, -1)
        }
        view.onCollectEmpty()
    }
}

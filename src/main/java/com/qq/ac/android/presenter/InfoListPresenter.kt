/*
 * Asks ReadHistoryModel to delete or add a read-history entry for the given string off the main
 * thread, then reports the outcome to the view on the main thread. The public shortcuts take a
 * type from RecordUtil2 and pass it to the WithType methods, where the type decides which view
 * callback fires. Each subscription is handed to addSubscribes.
 */
package com.qq.ac.android.presenter

import app.view.presenter.StringCallback
import com.qq.ac.android.model.ReadHistoryModel
import com.qq.ac.android.utils.RecordUtil2

class InfoListPresenter(private val view: StringCallback) : BasePresenter() {

    private val model: ReadHistoryModel = ReadHistoryModel()

    fun sendInfoList(infoList: String) {
        sendInfoListWithType(infoList,RecordUtil2.getCartoonType())
    }

    fun sendInfoListAlt(infoList: String) {
        sendInfoListWithType(infoList,RecordUtil2.getComicType())
    }

    /**
     * Only type 1 or 2 reaches the view, and any other type ends without a callback. A null or
     * unsuccessful response also calls nothing, while an error calls the failure callback for that
     * type.
     */
    fun sendInfoListWithType(infoList: String, type: Int) {
        addSubscribes(
            model.delReadHistory(infoList)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    if (it?.isSuccess == true) {
                        when (type) {
                            1 -> view.onClickAvatar(infoList)
                            2 -> view.onClickSubtitle(infoList)
                        }
                    }
                }, {
                    when (type) {
                        1 -> view.onClickReport(infoList)
                        2 -> view.onClickDelete(infoList)
                    }
                })
        )
    }

    fun saveInfoList(infoList: String) {
        saveInfoListWithType(infoList,RecordUtil2.getCartoonType())
    }

    fun saveInfoListAlt(infoList: String) {
        saveInfoListWithType(infoList,RecordUtil2.getComicType())
    }

    /**
     * Routes results the same way as sendInfoListWithType, but for addReadHistory and its own four
     * callbacks.
     */
    fun saveInfoListWithType(infoList: String, type: Int) {
        addSubscribes(
            model.addReadHistory(infoList)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    if (it?.isSuccess == true) {
                        when (type) {
                            1 -> view.onClickFollow(infoList)
                            2 -> view.onClickShare(infoList)
                        }
                    }
                }, {
                    when (type) {
                        1 -> view.onClickTitle(infoList)
                        2 -> view.onClickMore(infoList)
                    }
                })
        )
    }
}

/*
 * Loads a comic's grade card on the IO thread, keeps it in card, and tells the view on the main
 * thread whether it loaded. The getters then read fields of that cached card.
 */
package com.qq.ac.android.presenter

import app.view.presenter.SimpleView
import com.qq.ac.android.bean.SolriNiaCardBean
import com.qq.ac.android.model.SolriNiaModel

class SolriNiaCardPresenter(private val view: SimpleView) : BasePresenter() {
    /**
     * Stays null until a successful load, so every getter returns null before then. A later load
     * that fails keeps the previous card.
     */
    private var card: SolriNiaCardBean? = null

    private var model = SolriNiaModel()

    fun getCoverUrl(): String? {
        return card?.coverUrl
    }

    fun loadGradeCard(comicId: String) {
        addSubscribes(
                model.getGradeCard(comicId)
                        .subscribeOn(getIOThread())
                        .observeOn(getMainLooper())
                        .subscribe({
                            if (it?.isSuccess() == true) {
                                card = it.data
                                view.onLoadSuccess()
                            } else {
                                view.onLoadFailed()
                            }
                        }, {
                            view.onLoadFailed()
                        })
        )
    }

    fun getQQHeader(): String? {
        return card?.getQQHeader()
    }

    fun getRQCodeUrl(): String? {
        return card?.getRQCodeUrl()
    }

    fun getTitle(): String? {
        return card?.title
    }
}

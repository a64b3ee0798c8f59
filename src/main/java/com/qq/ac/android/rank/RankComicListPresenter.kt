/*
 * Loads a paged list of comic cards for one tag through a repository, fetching on an IO thread and
 * handling the result on the main looper, and keeps all loaded cards in one list that the view
 * reads back through getComicList. refresh resets to page 1, loadMore moves to the next page and
 * reload repeats the current page; each of them cancels any request still in flight first.
 */
package com.qq.ac.android.rank

import rx.Subscription

import com.qq.ac.android.bean.httpresponse.TagRankComicListResponse
import com.qq.ac.android.presenter.BasePresenter

import contract.RankComicListContract
import contract.RankComicListView

class RankComicListPresenter(
    private val tagId: String,
    private val view: RankComicListView
) : BasePresenter(), RankComicListContract {

    private var subscription: Subscription? = null
    private val repository = TagRankRepository()
    private val comicList = ArrayList<TagRankComicListResponse.ComicCard>()
    private var tagName: String? = null
    private var page = 1

    private fun loadComics() {
        // Cancelling first means only the latest request can deliver a result, so a late reply
        // cannot append to a list that was just refreshed.
        subscription?.unsubscribe()
        subscription = repository.load(tagId, page)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response -> onComicListLoaded(response) }, { throwable -> onComicListError(throwable) })
    }

    private fun onComicListLoaded(response: TagRankComicListResponse?) {
        if (response == null || !response.isSuccess()) {
            onComicListError(null)
            return
        }
        if (page == 1) {
            comicList.clear()
            tagName = response.tagName
        }
        val comicList = response.comicList
        if (!comicList.isNullOrEmpty()) {
            this.comicList.addAll(comicList)
        }
        view.onDataLoaded(page != 1, response.hasMore())
    }

    private fun onComicListError(throwable: Throwable?) {
        view.onLoadingChanged(page != 1)
        // Undoes the increment from loadMore so a retry asks for the same page again; a failure on
        // page 1 leaves page at 1.
        if (page > 1) page--
    }

    override fun loadMore() {
        page++
        loadComics()
    }

    override fun refresh() {
        page = 1
        loadComics()
    }

    override fun getComicList(): List<TagRankComicListResponse.ComicCard> {
        return comicList
    }

    override fun getTagName(): String? = tagName

    override fun reload() {
        loadComics()
    }
}

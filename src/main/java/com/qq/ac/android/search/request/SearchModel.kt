/*
 * Turns the search guide page response into the list items the search screen shows.
 * getSearchGuidePage builds a recommendation JSON from feedback values kept in AppPreferences and
 * local reading history, then requests the page through RetrofitExecutor. On success, getItemList
 * maps each DynamicViewData module to list items by its style string, using dispatchChildPairs and
 * buildMultiModuleItem for the grid-like styles. The finished list goes to SearchView.showItems;
 * on failure only hideLoading is called.
 */
package com.qq.ac.android.search.request

import androidx.lifecycle.ViewModel
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.search.bean.LocalHistoryItem
import com.qq.ac.android.search.bean.LocalHistoryOldItem
import com.qq.ac.android.search.bean.SearchGuidePageRespone
import com.qq.ac.android.search.bean.SearchTitleItem
import com.qq.ac.android.search.bean.UserSearch3r2cItem
import com.qq.ac.android.search.bean.UserSearchLimitCardItem
import com.qq.ac.android.search.bean.UserSearchMultiModuleItem
import com.qq.ac.android.search.bean.UserSearchNr1cRecommendItem
import com.qq.ac.android.search.bean.UserSearchNrncRecommendLiteItem
import com.qq.ac.android.search.bean.UserSearchNrncTextItem
import com.qq.ac.android.search.bean.UserSearchNrncWaterFallItem
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import org.json.JSONObject
import app.search.view.SearchView

class SearchModel : ViewModel() {

    companion object

    /**
     * Pairs the children two by two (even index first); a trailing unpaired child is sent alone.
     */
    private fun dispatchChildPairs(data: DynamicViewData, callback: (String, DySubViewActionBase?, DySubViewActionBase?) -> Unit) {
        // Holds the last even-index child until its odd-index partner arrives, so each pair is
        // sent on the odd step. Example: 5 children give (0,1), (2,3), then (4, null), with
        // itemSeq values 1 to 5.
        var prev: DySubViewActionBase? = null
        data.children?.forEach {
            if ((data.children?.indexOf(it) ?: 0) % 2 == 0) {
                it?.itemSeq = (data.children?.indexOf(it) ?: 0) + 1
                // An even-index child that is also the last one has no partner, so it is sent at
                // once with null as the second item.
                if (data.children?.indexOf(it) == (data.children?.size ?: 0) - 1) {
                    callback.invoke(data.moduleId, it, null)
                }
                prev = it
            } else {
                it?.itemSeq = (data.children?.indexOf(it) ?: 0) + 1
                callback.invoke(data.moduleId, prev, it)
            }
        }
    }

    private fun addTitleItem(data: DynamicViewData, list: MutableList<ListItem>) {
        val title = data.view?.title
        if (!title.isNullOrEmpty()) {
            list.add(SearchTitleItem(title))
        }
    }

    /**
     * Numbers each child's own children from 1 inside that child, so numbering restarts for every
     * child; a null child list gives an empty module.
     */
    private fun buildMultiModuleItem(data: DynamicViewData): UserSearchMultiModuleItem {
        val children = (data.children ?: emptyList()).onEach {
                it.children?.forEachIndexed { index, any ->
                any.itemSeq = index + 1
            }
        }
        return UserSearchMultiModuleItem(data.moduleId, children)
    }

    /**
     * Output keeps the module order of the response; a style not listed below adds nothing, and
     * one module can add a title item plus several content items.
     */
    private fun getItemList(list: List<DynamicViewData>): List<ListItem> {
        val itemList = arrayListOf<ListItem>()
        list.forEach {
            when(it.style) {
                "user_search_nrnc_waterfall" -> {
                    addTitleItem(it, itemList)
                    // Two children per row item; the title, if present, comes before the rows.
                    dispatchChildPairs(it) { moduleId, first, second ->
                        itemList.add(UserSearchNrncWaterFallItem(moduleId, first, second))
                    }
                }
                "user_search_nrnc_waterfall_can_scroll" -> {
                    itemList.add(buildMultiModuleItem(it))
                }
                "user_search_nrnc_text" -> {
                    itemList.add(UserSearchNrncTextItem(it.view?.title, it.moduleId, it.children))
                }
                "user_search_nr1c_recommend" -> {
                    addTitleItem(it, itemList)
                    // Each child gets its own row, with a 1-based position taken from its index in
                    // the module's child list.
                    it.children?.forEach { dy ->
                        itemList.add(UserSearchNr1cRecommendItem(it.moduleId, (it.children?.indexOf(dy)?:0) + 1, dy))
                    }
                }
                "user_search_3r2c_recommend" -> {
                    addTitleItem(it, itemList)
                    dispatchChildPairs(it) { moduleId, first, second ->
                        itemList.add(UserSearch3r2cItem(moduleId, first, second))
                    }
                }
                "user_search_nrnc_recommend_lite" -> {
                    addTitleItem(it, itemList)
                    itemList.add(UserSearchNrncRecommendLiteItem(it.moduleId, it.children))
                }
                "user_search_limit_free_card" -> {
                    itemList.add(UserSearchLimitCardItem(it.moduleId, it))
                }
                "display_none" -> {
                    if (it.async == "local_search_history") {
                        itemList.add(LocalHistoryItem(it.moduleId))
                    } else if (it.async == "local_search_history_old") {
                        itemList.add(LocalHistoryOldItem(it.moduleId))
                    }
                }
            }
        }

        return itemList
    }

    /**
     * 搜索引导页
     */
    fun getSearchGuidePage(view: SearchView?) {
        val service = RetrofitManager.getInstance().create(ISearchGuidePage::class.java)
        val recommend_info = JSONObject()
        val feedbackTime = AppPreferences.getFeedBackTime()
        // The window is 24 × 3600 × 1000 = 86,400,000 ms; a stored time of 0 always falls outside
        // it.
        val isThresholdPass = System.currentTimeMillis() - feedbackTime <= 24 * 3600 * 1000
        if (isThresholdPass) {
            val comicId = AppPreferences.getFeedBackComicId()
            // The stored chapter id is only a fallback; a matching local history entry replaces it
            // with the chapter last read.
            var chapterId = AppPreferences.getFeedBackChapterId()
            try {
                val history = ComicHistoryFacade.getHistory(ParseHelper.parseId(comicId))
                if (history != null) {
                    chapterId = history.chapterId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            recommend_info.put("comic_id", comicId)
            recommend_info.put("chapter_id", chapterId)
        } else {
            // Outside the window the stored feedback is reset and recommend_info stays empty, so
            // the request sends "{}".
            AppPreferences.setFeedBackTime(0L)
            AppPreferences.setFeedBackComicId("")
            AppPreferences.setFeedBackChapterId("")
        }

        RetrofitExecutor.executeLegacy(
            {
                service.getGuidePage(recommend_info.toString())
            },
            object : ResponseCallback<SearchGuidePageRespone> {

                override fun onSuccess(response: Response<SearchGuidePageRespone>) {
                    if (view != null) {
                        // A null list ends the callback without calling showItems, and a null view
                        // skips parsing altogether.
                        val list = response.data?.list ?: return
                        view.showItems(getItemList(list))
                    }
                }

                override fun onFailed(response: Response<SearchGuidePageRespone>?, e: Throwable?) {
                    // Only the loading state is cleared here; no items or error are shown.
                    view?.hideLoading()
                }
            }
        )
    }
}

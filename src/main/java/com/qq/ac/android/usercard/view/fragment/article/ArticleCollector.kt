/*
 * Merges each emitted page of articles into the fragment's adapter list, replacing the old footer
 * marker with one that says whether more pages exist.
 */
package com.qq.ac.android.usercard.view.fragment.article

import android.view.View
import com.qq.ac.android.usercard.view.fragment.article.bean.VArticleResponse
import com.qq.ac.android.usercard.view.fragment.article.wrapper.FooterWrapper
import kotlinx.coroutines.flow.FlowCollector

class ArticleCollector(
    private val fragment: UserCardArticleFragment,
) : FlowCollector<VArticleResponse> {

    override suspend fun emit(value: VArticleResponse) {
        with(fragment) {
            binding.pageState.clearState()
            binding.pageStateContainer.visibility = View.GONE

            val allData = arrayListOf<Any>()
            if (!articleModel.isEmpty()) {
                val count = adapter.currentList.size
                // The last entry is the footer marker, so with 6 entries the first 5 are kept and
                // the old footer is dropped.
                if (count > 1) {
                    allData.addAll(adapter.currentList.subList(0, count - 1))
                }
            }
            allData.addAll(value.list!!)
            if (value.isNoMore) { // 显示footer底部提示“到底啦”等
                allData.add(FooterWrapper.STATE_HAS_NO_DATA)
            } else {
                allData.add(FooterWrapper.STATE_HAS_DATA)
            }
            adapter.submitList(allData)
        }
    }
}

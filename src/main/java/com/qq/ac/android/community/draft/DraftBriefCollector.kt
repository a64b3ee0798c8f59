/*
 * Receives each loaded draft list, hides the loading view and replaces the adapter's contents with
 * that list.
 */
package com.qq.ac.android.community.draft

import com.qq.ac.android.community.draft.db.DraftEntity
import kotlinx.coroutines.flow.FlowCollector

class DraftBriefCollector(private val activity: ArticleDraftActivity) : FlowCollector<ArrayList<DraftEntity>> {
    override suspend fun emit(value: ArrayList<DraftEntity>) {
        activity.binding.pageState.hideLoading()

        activity.adapter.submitList(value)
    }

}

/*
 * Stores each emitted integer as the hosting activity's subTab, with no other handling.
 */
package com.qq.ac.android.usercard.view.fragment.article

import kotlinx.coroutines.flow.FlowCollector

class ArticleDraftCollector(
    private val fragment: UserCardArticleFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.userCardActivity.subTab = value
    }
}

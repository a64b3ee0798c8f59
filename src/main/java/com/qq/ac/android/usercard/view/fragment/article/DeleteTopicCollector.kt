/*
 * Reacts to a topic-delete result: success removes that topic from a copy of the adapter list and
 * resubmits it or shows the empty state, while failure shows an error toast.
 */
package com.qq.ac.android.usercard.view.fragment.article

import toast.ToastUtil2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.Topic
import kotlinx.coroutines.flow.FlowCollector
import common.R

class DeleteTopicCollector(
    private val fragment: UserCardArticleFragment,
    private val topic: Topic,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            ToastUtil2.showSuccessToast("文章删除成功")
            // The removal is done on a copy so the adapter's current list is left alone until
            // submitList replaces it.
            val copyCurrentList = arrayListOf<Any>().also { arrayList ->
                arrayList.addAll(fragment.adapter.currentList)
            }
            val targetIndex = copyCurrentList.find { it is Topic && it.topicId == topic.topicId }
            targetIndex?.let { copyCurrentList.remove(targetIndex) } // targetIndex有可能在adapter列表被移除了，故判null
            // A non-Topic first item, such as a lone footer marker, means no articles remain.
            if (copyCurrentList.isEmpty() || copyCurrentList[0] !is Topic) {
                fragment.showEmptyState()
            } else {
                fragment.adapter.submitList(copyCurrentList)
            }
        } else {
            ToastUtil2.showErrorToast(
                FrameworkApplication.getInstance().getString(R.string.delete_fail_please_again)
            )
        }
    }

}

/*
 * Passes challenge data from the detail screen into the bound challenge view.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import com.qq.ac.android.databinding.ComicDetailChallengeBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ComicDetailChallengeDelegate(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailChallengeBinding
) {

    fun setChallengeData(item: DySubViewActionBase?) {
        // A null item returns early, leaving the view's previous data unchanged.
        binding.challenge.setData(item ?: return, activity)
    }
}

/*
 * Wraps the reward medal frame binding as a RecyclerView item and pairs it with one
 * ComicRewardDelegate built from the activity and the binding.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ComicDetailRewardMedalFrameBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.ComicRewardDelegate

class ComicDetailComicRewardMedalHolder(
    private val instance: ComicDetailActivity,
    private val root: ComicDetailRewardMedalFrameBinding,
) : RecyclerView.ViewHolder(root.root) {

    /**
     * Created once with the holder, so each rebind of this holder reuses the same delegate.
     */
    private val rewardDelegate = ComicRewardDelegate(
        instance,
        root
    )

    fun getRewardDelegate(): ComicRewardDelegate {
        return rewardDelegate
    }
}

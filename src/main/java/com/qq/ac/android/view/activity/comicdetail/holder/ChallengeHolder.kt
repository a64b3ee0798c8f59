/*
 * Turns the challenge section binding into a RecyclerView row whose behavior lives in a
 * ChallengeDelegate2.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ComicDetailChallengeBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.ChallengeDelegate2

class ChallengeHolder(
    private val activity: ComicDetailActivity, private val binding: ComicDetailChallengeBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Built once per holder from the activity and binding, and public so code that binds the row
     * can reach it.
     */
    val delegate = ChallengeDelegate2(activity, binding)
}

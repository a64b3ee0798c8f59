/*
 * Wraps the inflated game card binding as a RecyclerView row and pairs it with a CardGameDelegate
 * built from the activity and that binding.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ComicDetailCardGameBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.CardGameDelegate

class CardGameHolder(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailCardGameBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder, so a recycled row keeps the same delegate and binding.
     */
    val delegate = CardGameDelegate(activity, binding)
}

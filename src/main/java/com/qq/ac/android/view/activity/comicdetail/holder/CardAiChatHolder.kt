/*
 * Wraps the inflated AI chat card binding as a RecyclerView row and pairs it with an
 * AiChatDelegate built from the activity and that binding.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ComicDetailCardAiChatBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.AiChatDelegate

class CardAiChatHolder(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailCardAiChatBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder, so a recycled row keeps the same delegate and binding.
     */
    val delegate = AiChatDelegate(activity, binding)
}

/*
 * Wraps the may-like default binding as a RecyclerView item and pairs it with one MayLikeDelegate
 * built from the activity and the binding.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ComicDetailMayLikeDefaultBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.MayLikeDelegate

class ComicDetailMayLikeDefaultHolder(
    private val instance: ComicDetailActivity,
    private val binding: ComicDetailMayLikeDefaultBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private val mayLikeDelegate = MayLikeDelegate(
        instance,
        binding
    )

    /**
     * Returns the same delegate on every call, because it is built only once, at construction.
     */
    fun getMayLikeDelegate(): MayLikeDelegate {
        return mayLikeDelegate
    }
}

package com.qq.ac.android.challenge.widget

import androidx.recyclerview.widget.DiffUtil
import com.qq.ac.android.challenge.delegate.ChallengeAdDelegate
import com.qq.ac.android.challenge.delegate.ChallengeItemDelegate

/**
 * The challenge list's DiffUtil callback. A challenge or ad row is the same item when it wraps the
 * same challenge id (the id the list selects by), and unchanged when its data and its twinkle flag
 * are equal; the empty marker compares by value.
 */
class ChallengeItemDiffUtil : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is ChallengeItemDelegate.ChallengeItem2 && newItem is ChallengeItemDelegate.ChallengeItem2 ->
                oldItem.data.view?.id == newItem.data.view?.id
            oldItem is ChallengeAdDelegate.AdItem && newItem is ChallengeAdDelegate.AdItem ->
                oldItem.data.view?.id == newItem.data.view?.id
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is ChallengeItemDelegate.ChallengeItem2 && newItem is ChallengeItemDelegate.ChallengeItem2 ->
                oldItem.data == newItem.data && oldItem.twinkle == newItem.twinkle
            oldItem is ChallengeAdDelegate.AdItem && newItem is ChallengeAdDelegate.AdItem ->
                oldItem.data == newItem.data && oldItem.twinkle == newItem.twinkle
            else -> oldItem == newItem
        }
    }
}

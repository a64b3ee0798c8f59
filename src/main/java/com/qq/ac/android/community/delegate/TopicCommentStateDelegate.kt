/*
 * Shows the loading, empty or error placeholder under a topic's comments, chosen by the State item
 * being bound. Binding hides all three views and then shows the one that matches the state. A tap
 * on the error view asks the host to retry and switches straight to the loading view. The shown
 * state changes again only when a new State item is bound.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.databinding.LayoutPlaceHolderBinding

class TopicCommentStateDelegate(
    private val retryClickListener: () -> Unit
) : ItemViewBinder<State, TopicCommentStateViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicCommentStateViewHolder {
        val binding = LayoutPlaceHolderBinding.inflate(inflater, parent, false)
        // Set once per holder at creation, so the listener is not stacked up again on each rebind.
        binding.error.setOnClickListener {
            retryClickListener.invoke()
            // The view flips to loading right away, before the host binds a new State, so the tap
            // gets instant feedback.
            binding.error.visibility = View.GONE
            binding.loading.visibility = View.VISIBLE
        }
        return TopicCommentStateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TopicCommentStateViewHolder, item: State) {
        // All three views are hidden first, so a recycled holder never keeps the previous state's
        // view, and a state outside the three cases shows nothing.
        holder.binding.empty.visibility = View.GONE
        holder.binding.error.visibility = View.GONE
        holder.binding.loading.visibility = View.GONE
        when (item) {
            State.loading -> {
                holder.binding.loading.visibility = View.VISIBLE
            }

            State.empty -> {
                holder.binding.empty.visibility = View.VISIBLE
                // When msg is null, the empty view keeps whatever tips it already had.
                item.msg?.let {
                    holder.binding.emptyView.setTips(it)
                }
            }

            State.error -> {
                holder.binding.error.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }
}

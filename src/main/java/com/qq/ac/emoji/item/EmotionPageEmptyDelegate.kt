/*
 * Fills a NetEmotionPackage page with a transparent, full-size PageStateView that follows the
 * package's stateLiveData. State 1 shows loading and state 2 shows the error view. Retrying from
 * the error view calls startDownload on the bound package. The holder is a LifecycleViewHolder and
 * is used as the LifecycleOwner for that observation.
 */
package com.qq.ac.emoji.item

import android.content.Context
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.jectpack.recyclerview.LifecycleViewHolder
import com.qq.ac.android.view.PageStateView
import com.qq.ac.emoji.R
import emoji.pack.NetEmotionPackage

class EmotionPageEmptyDelegate : ItemViewDelegate<NetEmotionPackage, EmotionPageEmptyDelegate.EmotionPageEmptyViewHolder>() {

    class EmotionPageEmptyViewHolder(
        val view: PageStateView
    ) : LifecycleViewHolder(view)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): EmotionPageEmptyViewHolder {
        return EmotionPageEmptyViewHolder(PageStateView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(context.resources.getColor(R.color.full_transparent))
        })
    }

    /**
     * Any other value, null included, changes nothing, so the view keeps whatever state it last
     * showed.
     */
    private fun handleState(holder: EmotionPageEmptyViewHolder, state: Int?) {
        when (state) {
            1 -> {
                holder.view.apply {
                    // Clearing first ensures only the requested state is visible.
                    hideAllStates()
                    showLoading(false)
                }
            }

            2 -> {
                holder.view.apply {
                    hideAllStates()
                    showError(false)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: EmotionPageEmptyViewHolder, item: NetEmotionPackage) {
        // Runs before observe below, because the holder itself is the LifecycleOwner passed there.
        holder.onBind()
        holder.view.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                // Keeps the listener's default retry handling, then restarts the download of this
                // package.
                super.onRetry()
                item.startDownload()
            }
        })

        // LiveData delivers its latest value once the owner is active, so a rebound view shows the
        // current state without waiting for a change.
        item.stateLiveData.observe(holder) {
            handleState(holder, it)
        }
    }
}

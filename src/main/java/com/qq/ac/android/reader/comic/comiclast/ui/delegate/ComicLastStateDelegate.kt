/*
 * Shows a full-screen loading, empty or error state inside the comic-last list. The item is sized
 * to the screen dimensions read when the delegate is constructed. Binding switches the Lottie
 * loading animation and the error layout according to ComicLastLoadState. Recycling stops the
 * animation so a reused holder does not keep playing it.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comic.lastview.ComicLastPageCallback
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.ScreenUtils

class ComicLastStateDelegate(private val comicLastListener: ComicLastPageCallback) : PayloadItemDelegate<ComicLastStateData, ComicLastStateVH>() {

    private val viewWidth: Int
    private val viewHeight: Int

    init {
        // Screen size is read once and reused for every holder, so each state item fills exactly
        // one screen.
        viewWidth = ScreenUtils.getScreenWidth()
        viewHeight = ScreenUtils.getScreenHeight()
    }

    override fun onBindViewHolder(holder: ComicLastStateVH, item: ComicLastStateData) {
        super.onBindViewHolder(holder, item)
        val context = holder.itemView.context
        val commentLoadState = item.comicLastLoadState

        // Each known state sets both the error layout and the animation; any other state leaves
        // the views as they were after the previous bind.
        when(commentLoadState) {
            ComicLastLoadState.LOADING -> {
                holder.errorLayout.visibility = View.GONE
                holder.loadingLottie.visibility = View.VISIBLE
                // Starts the loading animation on every LOADING bind; a holder already playing it
                // is simply restarted through the same call.
                holder.loadingLottie.playAnimation()
            }
            ComicLastLoadState.EMPTY -> {
                holder.errorLayout.visibility = View.VISIBLE
                // EMPTY uses a fixed inline message, while ERROR takes its text from string
                // resources.
                holder.stateMsg.text = "评论为空，请开始你的表演"
                holder.loadingLottie.visibility = View.GONE
                // The animation is paused only if it is running, so hidden state views do not keep
                // animating.
                if (holder.loadingLottie.isAnimating) {
                    holder.loadingLottie.pauseAnimation()
                }
            }
            ComicLastLoadState.ERROR -> {
                holder.errorLayout.visibility = View.VISIBLE
                holder.stateMsg.text = context.resources.getString(StringResourceIds.feed_net_error)
                holder.loadingLottie.visibility = View.GONE
                if (holder.loadingLottie.isAnimating) {
                    holder.loadingLottie.pauseAnimation()
                }
            }
            else -> {

            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastStateVH {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.layout_comic_last_state, parent, false)
        // Replaces the inflated params with a RecyclerView.LayoutParams sized to the full screen
        // width and height.
        view.layoutParams = RecyclerView.LayoutParams(viewWidth, viewHeight)
        val viewHolder = ComicLastStateVH(view)
        // The cancel button is wired once per holder and dismisses the game through the page
        // callback.
        viewHolder.loadingCancel.setOnClickListener {
            comicLastListener.onGameDismiss()
        }
        return viewHolder
    }

    override fun onViewRecycled(holder: ComicLastStateVH) {
        super.onViewRecycled(holder)
        holder.loadingLottie.visibility = View.GONE
        if (holder.loadingLottie.isAnimating) {
            holder.loadingLottie.pauseAnimation()
        }
    }
}

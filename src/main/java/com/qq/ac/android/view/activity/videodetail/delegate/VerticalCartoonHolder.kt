/*
 * A list cell whose frame can host the shared player view, moving the player out of any other
 * parent first.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.AnimationPlayerItemBinding
import com.tencent.liteav.play.superplayer.playerview.TVKPlayerView

class VerticalCartoonHolder(
    val binding: AnimationPlayerItemBinding,
    private val player: TVKPlayerView
) :
    RecyclerView.ViewHolder(binding.root) {
    fun attachPlayerToFrame() {
        val frameParent = binding.playerFrame
        if (player.parent == frameParent) {
            return
        }
        (player.parent as? ViewGroup)?.removeView(player)
        frameParent.addView(player, FrameLayout.LayoutParams(-1, -1))
    }

}

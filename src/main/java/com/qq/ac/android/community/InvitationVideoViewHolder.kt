/*
 * Wraps a row whose inflated root must itself be a CardVideoView, or the cast throws.
 */
package com.qq.ac.android.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.view.CardVideoView

class InvitationVideoViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val videoView: CardVideoView = rootView as CardVideoView
}

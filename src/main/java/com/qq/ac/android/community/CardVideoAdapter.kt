/*
 * Shows a single video card in a RecyclerView and registers its player for auto-play. Callers
 * configure the adapter through the chained setters, and binding then reads those fields, so the
 * setters must run first. getItemCount yields one row only when a message is set. onBindViewHolder
 * sizes and fills the CardVideoView, then hands an AutoPlayBean to AutoPlayManager under the card
 * and item indices, remembering the view's hash. releasePlayer later removes that entry using the
 * same indices and hash.
 */
package com.qq.ac.android.community

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.LayoutIdConstants
import com.qq.ac.android.bean.AutoPlayBean
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager

class CardVideoAdapter(
    private val context: Context, val listener: OnItemClickListener?
) :
    RecyclerView.Adapter<InvitationVideoViewHolder>() {
    /**
     * The message decides whether the adapter has a row at all.
     */
    private var msg: String? = null
    private var businessId: String? = null
    private var videoId: String? = null
    private var aspectRatio: Float? = null
    /**
     * Null width or height is bound as 0.
     */
    private var height: Int? = 0
    private var width: Int? = 0
    /**
     * -1 means the card index was never set; binding then skips auto-play registration.
     */
    private var cardIndex = -1
    private var itemIndex = -1
    /**
     * Stays -1 until a bind registers a player; releasePlayer passes whatever value it holds.
     */
    private var playerFrameHash = -1

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Size is applied before the message; a click on the video reports this row's position to the
     * listener, if there is one.
     */
    private fun bindMessage(holder: InvitationVideoViewHolder?, msg: String?, position: Int) {
        holder?.videoView?.setSize(width ?: 0, height ?: 0, cardIndex, videoId ?: "")
        holder?.videoView?.setMsg(aspectRatio, msg, cardIndex, videoId ?: "") {
            listener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        // Null or "" gives 0 rows, so onBindViewHolder never runs; any other text gives exactly 1.
        return if (!TextUtils.isEmpty(msg)) 1 else 0
    }

    override fun onBindViewHolder(holder: InvitationVideoViewHolder, position: Int) {
        bindMessage(holder, msg, position)
        // Registration needs both a set card index and a non-empty video id.
        if (cardIndex != -1 && !TextUtils.isEmpty(videoId)) {
            val autoPlayBean = AutoPlayBean()
            val player = AutoPlayBean.Player()
            player.playerFrame = holder.videoView
            // The hash lets releasePlayer name the same frame that was registered here.
            playerFrameHash = holder.videoView.hashCode()
            player.reportBusinessId = businessId
            player.reportBusinessType = "topic"
            player.vid = videoId
            player.scene = 2
            autoPlayBean.player = player
            autoPlayBean.pos = position
            autoPlayBean.state = 1
            AutoPlayManager.getInstance().addBean(cardIndex, itemIndex, autoPlayBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitationVideoViewHolder {
        val viewRoot = LayoutInflater.from(context)
            .inflate(LayoutIdConstants.layout_topic_video, parent, false)
        return InvitationVideoViewHolder(viewRoot)
    }

    fun releasePlayer() {
        AutoPlayManager.getInstance().onItemRemoved(cardIndex, itemIndex, playerFrameHash)
    }

    /**
     * Each setter returns the adapter so calls can be chained.
     */
    fun setItemIndex(itemIndex: Int) = apply { this.itemIndex = itemIndex }
    fun setCardIndex(cardIndex: Int) = apply { this.cardIndex = cardIndex }
    fun setMsg2(msg: String?) = apply { this.msg = msg }
    fun setPlayInfo(
        businessId: String?,
        videoId: String?,
        aspectRatio: Float?,
        height: Int?,
        width: Int?
    ) = apply {
        this.businessId = businessId
        this.videoId = videoId
        this.height = height
        this.width = width
        this.aspectRatio = aspectRatio
    }
}

/*
 * Shows one row of a month-ticket fan ranking: rank number, avatar, nickname and a vote-count
 * line. setMsg fills the row. Ranks 1, 2 and 3 each get their own text color and avatar ring, and
 * any other rank has its ring cleared. Tapping the avatar or the nickname opens that user's card
 * and then notifies the FansListener, if one is set.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog2.JumpHelper
import app.image.ImageLoader2
import com.qq.ac.android.R
import com.qq.ac.android.view.RoundImageView

class MonthTicketFansView : RelativeLayout {
    private var rankNum: TextView? = null
    private var head: RoundImageView? = null
    private var headBg: ImageView? = null
    private var nickName: TextView? = null
    private var msg: TextView? = null

    /**
     * Callback fired after a tap on the avatar or nickname has opened a user card.
     */
    interface FansListener {
        fun onFansSelected()
    }

    private var fansListener: FansListener? = null

    fun setFansListener(listener: FansListener) {
        fansListener = listener
    }

    /**
     * Only a context-only constructor exists, so the view cannot be inflated from XML with
     * attributes and must be created in code.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_month_ticket_fans, this)
        rankNum = findViewById(R.id.rank_num)
        head = findViewById(R.id.head)
        headBg = findViewById(R.id.head_bg)
        nickName = findViewById(R.id.nick_name)
        msg = findViewById(R.id.msg)
    }


    /**
     * For ranks other than 1 to 3, only the ring image is cleared; the rank text keeps whatever
     * color the view already has. Click listeners are replaced on each call, so a reused view
     * opens the card for the latest uid.
     */
    fun setMsg(uid: Long?, num: Int, headUrl: String, nick: String, mtCount: Int, extInfo: String) {
        rankNum?.setText(num.toString())
        if (num == 1) {
            rankNum?.setTextColor(ContextCompat.getColor(context, R.color.product_color_default))
            headBg?.setImageResource(R.drawable.rank_fans_head_bg_red)
        }else if(num == 2){
            rankNum?.setTextColor(ContextCompat.getColor(context, R.color.text_color_blue))
            headBg?.setImageResource(R.drawable.rank_fans_head_bg_blue)
        }else if(num == 3){
            rankNum?.setTextColor(ContextCompat.getColor(context, R.color.support_color_yellow_default))
            headBg?.setImageResource(R.drawable.rank_fans_head_bg_yellow)
        }else{
            // Resource id 0 removes the ring image for ranks outside the top three.
            headBg?.setImageResource(0)
        }
        ImageLoader2.getInstance().loadBitmapView(context, headUrl, head)
        nickName?.setText(nick)
        msg?.setText("投出了${mtCount}票")
        head?.setOnClickListener {
            onAvatarClick(uid,it)
        }
        nickName?.setOnClickListener {
            onNickClick(uid,it)
        }

    }

    private fun onAvatarClick(userId: Long?,view: View){
        // A null userId is passed on as an empty string rather than skipping the call.
        JumpHelper.openUserCard(context, userId?.toString() ?: "")
        fansListener?.onFansSelected()
    }

    private fun onNickClick(userId: Long?,view: View){
        JumpHelper.openUserCard(context, userId?.toString() ?: "")
        fansListener?.onFansSelected()
    }

}

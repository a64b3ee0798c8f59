/*
 * Shows an album entry only when the card info says a card exists. setData stores the card info
 * and character id, then setView builds everything from them: the label, the new-card marker, a
 * click handler that jumps to the card action, and a page-view report.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.report.facade.ReportDispatcher
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.tuiacbase.request.bean.TUICardInfo
import com.tencent.qcloud.tuikit.tuichat.databinding.TuichatChatAlbumLayoutBinding

class ChatViewAlbumLayout : RelativeLayout {
    private val TAG = "ChatViewAlbumLayout"
    /**
     * Inflated into this layout on first access, which is the first setView call that gets past
     * the null check.
     */
    private val binding : TuichatChatAlbumLayoutBinding by lazy {
        TuichatChatAlbumLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var cardInfo: TUICardInfo? = null
    private var characterId: String? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun setView() {
        val info = cardInfo
        if (info == null){
            this.visibility = GONE
            return
        }else {
            this.visibility = if (info.hasCard) VISIBLE else GONE
        }
        // With drawCardTimes of 3 the label carries the count 3; with null or 0 it is the plain
        // album label.
        val text = if ((cardInfo?.drawCardTimes ?: 0)> 0) "时光相册可开启${cardInfo?.drawCardTimes}次" else "时光相册"

        if (cardInfo?.hasNewCard == true) {
            binding.cardAlbumNewMsg.visibility = VISIBLE
        } else {
            binding.cardAlbumNewMsg.visibility = GONE
        }

        // The label changes only after a 500 ms delay.
        binding.cardAlbumText.postDelayed({binding.cardAlbumText.text = text}, 500)
        setOnClickListener {
            binding.cardAlbumText.text = "时光相册"
            (context as Activity).let { activity ->
                cardInfo?.action?.let {
                    PubJumpType.startToJump(activity, it, "", "")
                    ReportDispatcher.reportClick(ReportBuilder().withPageInfoIds("ChatPage").withEventType("card_mod").withCategory("card_details").withExts(characterId))
                }
            }
        }
        // Sent on every setData call with non-null info, even when hasCard is false and the view
        // is hidden.
        ReportDispatcher.reportPageView(ReportBuilder().withPageInfoIds("ChatPage").withEventType("card_mod").withExts(characterId))
    }

    fun setData(cardInfo: TUICardInfo?, characterId: String?) {
        this.cardInfo = cardInfo
        this.characterId = characterId
        setView()
    }
}

/*
 * Models an end-of-comic gift that is a card, draw tickets or both, read by Gson and shown as a
 * ListItem. The type value picks the case through the three isX checks. Every text builder
 * branches on those checks and gives an empty string when type matches none of the constants. Card
 * text reads rarity and title from cardInfo, with the title shortened by getTitle or getPAGTitle,
 * while ticket text uses ticketNum.
 */
package com.qq.ac.android.bean

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.reader.comic.comiclast.data.CardGameInfo
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class ComicCardGameGift(
    val type: Int,
    @SerializedName("card_info") val cardInfo: CardGameInfo?,
    @SerializedName("ticket_num") val ticketNum: Int,
    val action: ViewAction?
) : ListItem() {

    /**
     * Values expected in type; any other value sends every text builder to its empty branch.
     */
    companion object {
        val TYPE_CARD_AND_TICKET = 1
        val TYPE_CARD = 2
        val TYPE_TICKET = 3
    }

    fun isCardAndTicket(): Boolean {
        return type == TYPE_CARD_AND_TICKET
    }

    fun isCard(): Boolean {
        return type == TYPE_CARD
    }

    fun isTicket(): Boolean {
        return type == TYPE_TICKET
    }

    /**
     * True for both types that include a card, whatever cardInfo holds.
     */
    fun hasCard(): Boolean {
        return isCardAndTicket() || isCard()
    }

    fun getComicLastButton(): String {
        return if (isCardAndTicket() || isCard()) {
            "收下惊喜"
        } else if (isTicket()) {
            "免费抽卡"
        } else {
            ""
        }
    }

    fun getComicLastDesc(): String {
        // Rarity is upper-cased, and if cardInfo or its rareType is null the string template
        // writes the text null in its place.
        return if (isCardAndTicket()) {
            "【${getTitle()}】${cardInfo?.rareType?.toUpperCase()}卡牌+免费${ticketNum}抽"
        } else if (isCard()) {
            "【${getTitle()}】${cardInfo?.rareType?.toUpperCase()}级精美卡牌"
        } else if (isTicket()) {
            "【星愿券】免费抽${ticketNum}张精美卡牌"
        } else {
            ""
        }
    }

    fun getVoteTitle(): SpannableString {
        val result = if (isCardAndTicket()) {
            "恭喜获得${cardInfo?.rareType?.toUpperCase()}卡1张+抽卡机会${ticketNum}次"
        } else if (isCard()) {
            "恭喜获得${cardInfo?.rareType?.toUpperCase()}卡一张"
        } else if (isTicket()) {
            "恭喜获得抽卡机会${ticketNum}次"
        } else {
            ""
        }
        val voteTitle = SpannableString(result)
        // Only card types get a coloured span, which covers the upper-cased rarity plus the
        // following card character as found by a case-sensitive search of result; for example,
        // rareType ssr colours the four characters starting at SSR.
        if (isCardAndTicket() || isCard()) {
            val keyString = "${cardInfo?.rareType?.toUpperCase()}卡"
            val start = result.indexOf(keyString, 0, false)
            val color = Color.parseColor("#FF613E")
            voteTitle.setSpan(ForegroundColorSpan(color), start, start + keyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return voteTitle
    }

    fun getPAGTitle(): String {
        val title = cardInfo?.title
        val length = title?.length ?: 0
        return when {
            // Titles over six characters keep their first five plus three dots, so seven
            // characters become eight. Two or fewer get wide space padding, three or four get
            // narrow padding, and five or six pass through unchanged.
            length > 6 -> "${cardInfo?.title?.substring(0, 5)}..."
            length <= 2 -> "     ${cardInfo?.title}   "
            length <= 4 -> "   ${cardInfo?.title} "
            else -> "${cardInfo?.title}"
        }
    }

    fun getTitle(): String {
        val title = cardInfo?.title
        val length = title?.length ?: 0
        // Uses the same cut as getPAGTitle but adds no padding, and a null cardInfo or title gives
        // an empty string.
        return if (length > 6) {
            "${cardInfo?.title?.substring(0, 5)}..."
        } else {
            cardInfo?.title ?: ""
        }
    }

    fun getCardUrl(): String {
        return cardInfo?.coverPic ?: ""
    }
}

/*
 * Shows a list of gifts in a RecyclerView, picking one of three item views from each gift's
 * prizeType and turning taps into calls on an outside OnWelroTorGiftClickListener. setData copies
 * the caller's list, takes out any "sg" gift whose surpriseGiftState is 1 and whose configId is
 * not in a stored string, and hands it straight to onSurpriseGiftShow instead of listing it.
 * Binding a generic item sets its background, picture, button colours, countdown and splash from
 * prizeType, state and the constructor's viewStyle. Taps go through the shared itemListener, which
 * picks a callback from prizeType and state. refreshButtonState marks matching gifts as
 * STATE_CAN_GET and notifies with a payload, so the payload overload can rebind only the button.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.LogsManager
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorGiftItemView
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorHelper
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorSeasonGiftItemView
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorTodayGiftCommonItemView

/**
 * viewStyle is compared against VIEW_TYPE_DAILY_GIFT and VIEW_TYPE_PAY_GIFT to choose colours,
 * default icons and tag names, and it is passed on to the generic item view and to several
 * callbacks.
 */
class WelroTorGiftAdapter(context: Context, private val viewStyle: Int) : RecyclerView.Adapter<WelroTorGiftAdapter.ViewHolder>() {

    /**
     * Positions used by binding and notify calls index this list, not the caller's, because
     * setData may remove auto-shown surprise gifts from it.
     */
    private val gifts = mutableListOf<HomeWelroTorResponse.Gift>()

    /**
     * sourceId and sourceType are handed unchanged to the listener callbacks, so they should be
     * set before the user can tap.
     */
    var sourceId: String? = null
    var sourceType: Int = 0

    /**
     * While this is null, every click and the automatic surprise-gift show do nothing.
     */
    private var clickListener : OnWelroTorGiftClickListener? = null

    /**
     * One instance is shared by every WelroTorGiftItemView through setOnItemClickListener.
     */
    private val itemListener = object : OnGiftItemClickListener {
        // "rt", "sg" and "ig" go straight to their own callbacks whatever the state; the "rt" call
        // passes a null gift key and onClickBtn true. Every other type falls through to
        // onGiftClick with the same position.
        override fun onGiftButtonClick(gift: HomeWelroTorResponse.Gift, adapterPosition: Int) {
            if (gift.prizeType == "rt") {
                clickListener?.onRewardTicketClick(viewStyle, gift.comicId, sourceId, sourceType, null, true)
            } else if (gift.prizeType == "sg") {
                clickListener?.onSurpriseGiftShow(gift, sourceId)
            } else if (gift.prizeType=="ig"){
                clickListener?.onEncourageGiftClick(gift,sourceId)
            }else {
                onGiftClick(gift,adapterPosition)
            }
        }

        // The checks run from top to bottom and the first match wins. For example, a "pg" gift
        // with prizeNum 3 does nothing in any state, while one with a null or 0 prizeNum goes on
        // to the state checks. An "ig" gift reaches the state checks only when highlighted, so it
        // ends in onDailyGiftClick. A state outside the three constants does nothing.
        override fun onGiftClick(gift: HomeWelroTorResponse.Gift, adapterPosition: Int) {
            // Computed before branching and may be null; getGiftTagName also depends on the login
            // session at the moment of the click.
            val giftKey = getGiftTagName(gift)
            if (gift.prizeType == "sg") {
                clickListener?.onSurpriseGiftShow(gift, sourceId)
            } else if (gift.prizeType=="pg"&& gift.prizeNum?:0>0){
                // no action
            }else if (gift.prizeType=="ig"&&gift.state!=STATE_HIGHLIGHT){
                // no action
            } else if (gift.state == STATE_UNHIGHLIGHT) {
                // Any unhighlighted gift, of any prizeType that gets this far, goes to the
                // pay-gift flow.
                clickListener?.onPayGiftClick(viewStyle,sourceId,giftKey)
            } else if (gift.state == STATE_HIGHLIGHT) {
                clickListener?.onDailyGiftClick(viewStyle,gift,adapterPosition,sourceId,giftKey)
            } else if (gift.state == STATE_CAN_GET) {
                // In STATE_CAN_GET, a gift that is not "rt" or "dct" and whose receiveType is not
                // "pay_gift" does nothing.
                if (gift.prizeType == "rt") {
                    clickListener?.onRewardTicketClick(viewStyle, gift.comicId, sourceId, sourceType, giftKey, false)
                } else if (gift.prizeType=="dct"){
                    clickListener?.onCardGiftClick(viewStyle, gift.action, sourceId, giftKey)
                } else if(gift.receiveType == "pay_gift"){
                    clickListener?.onPayGiftClick(viewStyle, sourceId, giftKey)
                }
            }
        }
    }

    fun setOnWelroTorGiftClickListener(onWelroTorGiftClickListener: OnWelroTorGiftClickListener) {
        clickListener = onWelroTorGiftClickListener
    }

    /**
     * Full bind of a generic item. The click binding comes last and captures the position given to
     * this bind.
     */
    private fun bindGiftItem(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift, adapterPosition: Int) {
        bindInfoLayoutBg(itemView, gift)
        itemView.setUpDesc(gift.desc)
        itemView.setUpTagView(gift)

        bindPic(itemView, gift)
        bindButton(itemView, gift)
        bindSurpriseGiftTime(itemView, gift)
        bindCornerStyle(itemView,gift)

        itemView.setOnItemClickListener(itemListener,gift,adapterPosition)
    }

    //作用：只有动画了
    private fun bindCornerStyle(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        // Item views are recycled, so the splash is stopped explicitly for non-"ig" gifts.
        // Otherwise a view last used for an "ig" gift would keep animating.
        if(gift.prizeType=="ig"){
            itemView.playSplash()
        }else{
            itemView.stopSplash()
        }
    }

    private fun bindInfoLayoutBg(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        // As with the splash, the else branch resets the background so that a reused view drops
        // the "ig" background.
        if(gift.prizeType=="ig"){
            itemView.setInfoLayoutBg(DrawableRes.white_top_corner_6_bg)
        }else{
            itemView.setInfoLayoutBg()
        }
    }

    /**
     * The click passes the position given at bind time.
     */
    private fun bindTodayGiftView(todayView: WelroTorTodayGiftCommonItemView, gift: HomeWelroTorResponse.Gift, position: Int) {
        todayView.setCoverPic(gift.view?.background)
        todayView.setUpTagView(gift.tip)
        todayView.setOnClickListener {
            clickListener?.onTodayGiftClick(gift, sourceId, sourceType, position)
        }
    }

    private fun bindSeasonGiftView(seasonView: WelroTorSeasonGiftItemView, gift: HomeWelroTorResponse.Gift, position: Int) {
        seasonView.setData(gift)
        seasonView.setOnClickListener {
            clickListener?.onSeasonGiftClick(gift, sourceId, sourceType, position)
        }
    }

    private fun bindSurpriseGiftTime(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        // A missing surpriseGiftData also passes the state check (null != 1), so such an "sg" gift
        // shows a countdown of 0. Every other gift hides the time text.
        if (gift.prizeType == "sg" && gift.surpriseGiftData?.surpriseGiftState != 1) {
            val timeDown = gift.surpriseGiftData?.remainTime ?: 0
            itemView.setTimeDown(timeDown.toLong())
        } else {
            itemView.hideTimeDesc()
        }
    }

    /**
     * isNewState means STATE_CAN_GET. All three colours follow the same rule set, and the border
     * and background colours are combined into one drawable with 6f corners. The payload refresh
     * calls this on its own after refreshButtonState has changed the state.
     */
    private fun bindButton(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        val isNewState = gift.state == STATE_CAN_GET

        val btnTextColor = getButtonTextColor(gift, isNewState)
        val btnBgColor = getButtonBgColor(gift, isNewState)
        val btnBorderColor = getButtonBorderColor(gift, isNewState)
        val disableBg = WelroTorHelper.createCornerDrawable(6f, btnBorderColor, btnBgColor)

        itemView.setUpBtn(gift.button, btnTextColor, disableBg)
    }

    private fun bindPic(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        // A null or empty pic falls back to a default icon chosen by prizeType. "ig" pictures go
        // through setCover and all others through setUpPic.
        if (TextUtils.isEmpty(gift.pic)) {
            itemView.setUpPicResId(getDefaultIconRes(gift.prizeType))
        } else {
            if(gift.prizeType=="ig"){
                itemView.setCover(gift.pic)
            }else{
                itemView.setUpPic(gift.pic)
            }
        }
    }

    /**
     * In daily style the colour depends only on isNewState. In the other style, "ig" gifts depend
     * on highlight instead. For example, in pay style an "ig" gift in STATE_CAN_GET gets "#707C90"
     * because it is not STATE_HIGHLIGHT.
     */
    private fun getButtonTextColor(gift: HomeWelroTorResponse.Gift, isNewState: Boolean): Int {
        return if (viewStyle == VIEW_TYPE_DAILY_GIFT) {
            if (isNewState) {
                Color.parseColor("#BCBCBC")
            } else {
                Color.parseColor("#F57600")
            }
        } else {
            if(gift.prizeType=="ig"){
                val textColor=if(gift.state==STATE_HIGHLIGHT){ "#080604" }else{ "#707C90" }
                Color.parseColor(textColor)
            }else{
                if (isNewState) {
                    Color.parseColor("#721B00")
                } else {
                    Color.parseColor("#531E00")
                }
            }
        }
    }

    private fun getButtonBgColor(gift: HomeWelroTorResponse.Gift, isNewState: Boolean): Int {
        return if (viewStyle == VIEW_TYPE_DAILY_GIFT) {
            if (isNewState) {
                Color.parseColor("#EDEDED")
            } else {
                Color.parseColor("#FAE4B7")
            }
        } else {
            // "ig" gifts get one fixed background and border whatever their state; only their text
            // colour follows the state.
            if(gift.prizeType=="ig"){
                Color.parseColor("#ABC3EB")
            }else{
                if (isNewState) {
                    Color.parseColor("#FFA132")
                } else {
                    Color.parseColor("#FFC654")
                }
            }
        }
    }

    private fun getButtonBorderColor(gift: HomeWelroTorResponse.Gift, isNewState: Boolean): Int {
        return if (viewStyle == VIEW_TYPE_DAILY_GIFT) {
            if (isNewState) {
                Color.parseColor("#EDEDED")
            } else {
                Color.parseColor("#FAF0D2")
            }
        } else {
            if(gift.prizeType=="ig"){
                Color.parseColor("#E4EDFC")
            }else{
                if (isNewState) {
                    Color.parseColor("#FFA132")
                } else {
                    Color.parseColor("#FFD873")
                }
            }
        }
    }

    /**
     * Daily style has its own icons only for "yd" and "mtp". Any other type, or a null type, gets
     * cover_default.
     */
    private fun getDefaultIconRes(type: String?): Int {
        return if (viewStyle == VIEW_TYPE_DAILY_GIFT) {
            when (type) {
                "yd" -> DrawableRes.v_club_gift_rd
                "mtp" -> DrawableRes.v_club_gift_mtp
                else -> DrawableRes.cover_default
            }
        } else {
            when (type) {
                "yd" -> DrawableRes.icon_welrotor_pay_gift_yd
                "dct" -> DrawableRes.icon_welrotor_pay_gift_star
                "sg" -> DrawableRes.icon_welrotor_pay_gift_suprise
                "pg" -> DrawableRes.icon_welrotor_pay_gift_read
                "mtp" -> DrawableRes.icon_welrotor_pay_gift_mt
                else -> DrawableRes.cover_default
            }
        }
    }

    /**
     * Daily style chooses by receiveType, and any other receiveType returns null. Example: daily
     * style, receiveType "daily_gift", prizeType "mtp", with the session not expired gives
     * "v_get_mt". Any prizeType other than "yd" takes that mt branch. Pay style chooses by
     * prizeType, and a viewStyle matching neither constant returns null.
     */
    private fun getGiftTagName(gift: HomeWelroTorResponse.Gift): String? {
        if (viewStyle == VIEW_TYPE_DAILY_GIFT) {
            if(gift.receiveType == "daily_rt"){
               return if(gift.state==STATE_CAN_GET) "v_read_comic" else "v_get_ticket"
            } else if(gift.receiveType == "daily_gift"){
                return if (gift.prizeType == "yd") {
                    if (LoginManager.isSessionExpired()) "v_daily_rd" else "v_get_rd"
                } else{
                    if (LoginManager.isSessionExpired()) "v_daily_mt" else "v_get_mt"
                }
            }

        } else if (viewStyle == VIEW_TYPE_PAY_GIFT) {
            return when (gift.prizeType) {
                "yd" -> "v_privilege_rd"
                "sg" -> "v_surprise_gift"
                "pg" -> "v_privilege_surprise_gift"
                "dct" -> "v_privilege_card"
                "mtp" -> "v_privilege_mtp"
                "ig"->"v_privilege_encourage_gift"
                else -> null
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    /**
     * "common_action" maps to the today view, "ssg" to the season view and everything else to the
     * generic view. onCreateViewHolder maps these codes back to view classes.
     */
    override fun getItemViewType(position: Int): Int {
        if (position <= gifts.size) {
            val gift = gifts[position]
            return if (gift.prizeType == "common_action") {
                VIEW_TYPE_TODAY_GIFT
            } else if (gift.prizeType == "ssg") {
                VIEW_TYPE_SEASON_GIFT
            } else {
                VIEW_TYPE_GIFT
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * The stored id string is read once, before the loop. Removal happens on gifts while the loop
     * walks the caller's data, so the iteration is not disturbed. If clickListener is null at this
     * point, a matching gift is still removed but no dialog is shown.
     */
    fun setData(data: MutableList<HomeWelroTorResponse.Gift>) {
        val oldSurpriseIds = EasySharedPreferences.INSTANCE.get(SP_KEY_SURPRISE_GIFT_IDS, "")
        this.gifts.clear()
        this.gifts.addAll(data)

        data.forEach { gift ->
            if (gift.prizeType == "sg") {
                val surpriseGiftData = gift.surpriseGiftData
                if (surpriseGiftData != null) {
                    // Matches when the configId's text is not found in the stored string.
                    if (surpriseGiftData.surpriseGiftState == 1 && !oldSurpriseIds.contains(surpriseGiftData.configId.toString())) {
                        LogsManager.d("WelroTorGiftAdapter", "setData : has new surprise gift. auto show gift dialog")
                        gifts.remove(gift)
                        clickListener?.onSurpriseGiftShow(gift, sourceId) //自动显示惊喜卡
                    }
                }
            }
        }
        // A full refresh is used because removals shift positions.
        notifyDataSetChanged()
    }

    /**
     * Every gift whose prizeType and receiveType both match is switched to STATE_CAN_GET, its
     * button text is replaced by receiveButton, and it is notified with action as the payload.
     * When action equals REFRESH_BTN_TAG, only the button is rebound. Any other action, including
     * null, leads to a full rebind.
     */
    fun refreshButtonState(prizeType: String?, receiveType: String?,comicId:String?,action: String?) {
        gifts.forEachIndexed { position, gift ->
            if(gift.prizeType=="rt"&&gift.comicId!=comicId)return@forEachIndexed
            if (gift.prizeType == prizeType && gift.receiveType == receiveType) {
                gift.state = STATE_CAN_GET
                gift.button = gift.receiveButton
                notifyItemChanged(position, action)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. A button-only refresh touches nothing but
        // WelroTorGiftItemView items.
        if (payloads.size > 0 && REFRESH_BTN_TAG == payloads[0]) {
            if (holder.itemView is WelroTorGiftItemView) {
                val gift = gifts[position]
                if (gift != null) {
                    // bindButton reads the state set by refreshButtonState, so the button switches
                    // to the STATE_CAN_GET colours.
                    bindButton(holder.itemView as WelroTorGiftItemView, gift)
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Dispatches on the view class created in onCreateViewHolder, not on the view type. A view of
     * any other class is left unbound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gift = gifts[position]
        if (gift != null) {
            when (val itemView = holder.itemView) {
                is WelroTorGiftItemView -> bindGiftItem(itemView, gift, position)
                is WelroTorTodayGiftCommonItemView -> bindTodayGiftView(itemView, gift, position)
                is WelroTorSeasonGiftItemView -> bindSeasonGiftView(itemView, gift, position)
            }
        }
    }

    /**
     * Unknown view types fall back to the generic gift view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_GIFT -> ViewHolder(WelroTorGiftItemView(parent.context, viewStyle))
            VIEW_TYPE_TODAY_GIFT -> ViewHolder(WelroTorTodayGiftCommonItemView(parent.context))
            VIEW_TYPE_SEASON_GIFT -> ViewHolder(WelroTorSeasonGiftItemView(parent.context))
            else -> ViewHolder(WelroTorGiftItemView(parent.context, viewStyle))
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    public interface OnGiftItemClickListener {
        fun onGiftClick(gift: HomeWelroTorResponse.Gift, adapterPosition: Int)
        fun onGiftButtonClick(gift: HomeWelroTorResponse.Gift, adapterPosition: Int)
    }

    /**
     * The giftKey passed to callbacks comes from getGiftTagName and can be null.
     */
    interface OnWelroTorGiftClickListener {
        fun onTodayGiftClick(gift: HomeWelroTorResponse.Gift, sourceId: String?, sourceType: Int, position: Int)
        fun onSeasonGiftClick(gift: HomeWelroTorResponse.Gift, sourceId: String?, sourceType: Int, position: Int)
        fun onSurpriseGiftShow(gift: HomeWelroTorResponse.Gift, sourceId: String?)
        fun onRewardTicketClick(viewStyle:Int,comicId: String?, sourceId: String?, sourceType: Int, giftKey: String?, onClickBtn: Boolean)
        fun onPayGiftClick(viewStyle:Int,sourceId: String?, giftKey: String?)
        fun onDailyGiftClick(viewStyle:Int,gift: HomeWelroTorResponse.Gift, index:Int,sourceId: String?, giftKey: String?)
        fun onEncourageGiftClick(gift: HomeWelroTorResponse.Gift, sourceId: String?)
        fun onCardGiftClick(viewStyle: Int, action: ViewAction?, sourceId: String?, giftKey: String?)
    }

    companion object {
        // adapter styles passed to the constructor
        const val VIEW_TYPE_DAILY_GIFT = 1
        const val VIEW_TYPE_PAY_GIFT = 2

        // item view types
        const val VIEW_TYPE_GIFT = 1000
        const val VIEW_TYPE_TODAY_GIFT = 2000
        const val VIEW_TYPE_SEASON_GIFT = 3000

        // values of gift.state
        const val STATE_HIGHLIGHT = 1
        const val STATE_CAN_GET = 2
        const val STATE_UNHIGHLIGHT = 3

        /**
         * setData reads the stored string under this key to decide which surprise gifts to
         * auto-show.
         */
        const val SP_KEY_SURPRISE_GIFT_IDS = "sp_key_surprise_gift_ids"
        /**
         * When this is the first payload, onBindViewHolder rebinds only the button of generic gift
         * items.
         */
        const val REFRESH_BTN_TAG = "refresh_btn_tag"
    }
}

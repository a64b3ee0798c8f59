/*
 * Shows a list of gift cards in a RecyclerView and turns taps on them into calls on an
 * OnGiftClickListener, passing along the adapter's style, source and sourceType. setData copies
 * the gifts into the adapter's own list, takes out any newly opened surprise gift so the listener
 * can show it instead, and then redraws the list. refreshGiftState later marks matching gifts as
 * received and can redraw only their buttons by passing a payload. Each gift's prizeType picks one
 * of three item views, and on the main item view the style and state pick the icon, button colors,
 * countdown and stat key. Set the listener before calling setData, because setData calls the
 * listener for surprise gifts.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.LogsManager
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * style selects the look and the stat keys: 1 and 2 have their own stat keys, and any value other
 * than 1 uses the second set of colors and icons.
 */
class WelroTorGiftAdapter(private val context: Context, private val style: Int) : RecyclerView.Adapter<WelroTorGiftAdapter.ViewHolder>() {
    /**
     * The adapter's own list. setData clears and refills it, and refreshGiftState changes its
     * gifts in place, so positions refer to this list and not to the caller's list.
     */
    private val gifts = ArrayList<HomeWelroTorResponse.Gift>()
    /**
     * Every callback uses a null-safe call, so taps do nothing until setOnGiftClickListener is
     * called.
     */
    private var clickListener: OnGiftClickListener? = null

    /**
     * Both values are passed unchanged to the listener callbacks that take them. Set them before
     * binding, because each call reads the current value.
     */
    var source: String? = null
    var sourceType: Int = 0
    /**
     * One shared instance is given to every WelroTorGiftItemView. Each call receives the gift and
     * position that were captured when that view was bound.
     */
    private val itemClickListener = object : com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter.OnGiftItemClickListener {
        override fun onGiftButtonClick(gift: HomeWelroTorResponse.Gift, position: Int) {
            // "sg" and "ig" are routed here, so onGiftClick's "sg" branch runs only when
            // onGiftClick is called directly.
            if (gift.prizeType == "rt") {
                // A plain tap on a ticket gift passes no stat key and asks for a dialog; the
                // state-2 path in onGiftClick passes showDialog false.
                clickListener?.onComicGiftClick(style, gift.comicId, source, sourceType, null, true)
            } else if (gift.prizeType == "sg") {
                clickListener?.onSurpriseGiftClick(gift, source)
            } else if (gift.prizeType == "ig") {
                clickListener?.onIgGiftClick(gift, source)
            } else {
                // Every other prize type is handled by the state checks in onGiftClick.
                onGiftClick(gift, position)
            }
        }

        override fun onGiftClick(gift: HomeWelroTorResponse.Gift, position: Int) {
            // The key is computed before the early returns below, but it is only passed on in the
            // state 1, 2 and 3 branches.
            val statKey = resolveStatKey(gift)

            if (gift.prizeType == "sg") {
                clickListener?.onSurpriseGiftClick(gift, source)
                return
            }

            // A missing prizeNum counts as 0, so a "pg" gift with no count still goes on to the
            // state checks.
            if (gift.prizeType == "pg" && (gift.prizeNum ?: 0) > 0) {
                return
            }

            // An "ig" gift can only reach the state checks with state 1, which means
            // onGiftReceive.
            if (gift.prizeType == "ig" && gift.state != 1) {
                return
            }

            // Any state other than 1, 2 or 3 ends without a callback.
            if (gift.state == 3) {
                clickListener?.onPayGiftClick(style, source, statKey)
            } else if (gift.state == 1) {
                clickListener?.onGiftReceive(style, gift, position, source, statKey)
            } else if (gift.state == 2) {
                if (gift.prizeType == "rt") {
                    clickListener?.onComicGiftClick(style, gift.comicId, source, sourceType, statKey, false)
                } else if (gift.prizeType == "dct") {
                    clickListener?.onActionClick(style, gift.action, source, statKey)
                } else {
                    // In state 2, any prize type other than "rt" or "dct" only opens the pay gift
                    // if its receiveType is "pay_gift".
                    if (gift.receiveType == "pay_gift") {
                        clickListener?.onPayGiftClick(style, source, statKey)
                    }
                }
            }
        }
    }

    /**
     * Style 1 keys depend on receive type and, for daily gifts, on LoginManager.isWelroTor(); style 2
     * keys depend on prize type alone; other styles get null.
     */
    private fun resolveStatKey(gift: HomeWelroTorResponse.Gift): String? {
        // Example: with style 1, receiveType "daily_gift", prizeType "yd" and isWelroTor() true,
        // the key is "v_daily_rd"; if isWelroTor() is false, it is "v_get_rd".
        return if (style == 1) {
            if (gift.receiveType == "daily_gift") {
                if (gift.prizeType == "yd") {
                    if (LoginManager.isWelroTor()) "v_daily_rd" else "v_get_rd"
                } else {
                    if (LoginManager.isWelroTor()) "v_daily_mt" else "v_get_mt"
                }
            } else if (gift.receiveType == "daily_rt") {
                // For a "daily_rt" gift, state 2 (already received) gives "v_read_comic", and any
                // other state gives "v_get_ticket".
                if (gift.state == 2) "v_read_comic" else "v_get_ticket"
            } else {
                null
            }
        } else if (style == 2) {
            when(gift.prizeType) {
                "dct" -> "v_privilege_card"
                "ig" -> "v_privilege_encourage_gift"
                "yd" -> "v_privilege_rd"
                "mtp" -> "v_privilege_mtp"
                "pg" -> "v_privilege_surprise_gift"
                "sg" -> "v_surprise_gift"
                else -> null
            }
        } else {
            null
        }
    }

    fun setOnGiftClickListener(onWelroTorGiftClickListener: OnGiftClickListener) {
        clickListener = onWelroTorGiftClickListener
    }

    fun setData(data: List<HomeWelroTorResponse.Gift>) {
        // The cache is read once for each call. Each configId is matched with a substring test
        // against this one stored string.
        val cacheSurpriseGiftConfigIds = EasySharedPreferences.get("sp_key_surprise_gift_ids", "")
        gifts.clear()
        gifts.addAll(data)

        // A newly opened surprise gift is shown as a dialog instead of a list item
        data.forEach {
            if (it.prizeType == "sg" && it.surpriseGiftData?.surpriseGiftState == 1) {
                it.surpriseGiftData?.let { data ->
                    if (!cacheSurpriseGiftConfigIds.contains(data.configId.toString())) {
                        LogsManager.log("WelroTorGiftAdapter", "setData : has new surprise gift. auto show gift dialog");
                        gifts.remove(it)
                        // If no listener is set yet, the gift is still removed from the list but
                        // no dialog is requested.
                        clickListener?.onSurpriseGiftClick(it, source)
                    }
                }
            }
        }

        // A full refresh, because gifts can shrink by the surprise gifts removed above.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        if (position <= gifts.size) {
            val gift = gifts[position]
            // These codes must match the cases in onCreateViewHolder. Any unlisted prize type,
            // null included, gets the main item view.
            return when(gift.prizeType) {
                "common_action" -> 2000
                "ssg" -> 3000
                else -> 1000
            }
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // parent.context is used for inflating, not the context passed to the constructor.
            2000 -> ViewHolder(WelroTorTodayGiftCommonItemView(parent.context))
            3000 -> ViewHolder(WelroTorSeasonGiftItemView(parent.context))
            else -> ViewHolder(WelroTorGiftItemView(parent.context, style))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gift = gifts[position]
        // Binding is chosen from the view's class, not the view type, so it follows whatever
        // onCreateViewHolder built.
        if (holder.itemView is WelroTorGiftItemView) {
            bindGiftItem(holder.itemView as WelroTorGiftItemView, gift, position)
        } else if (holder.itemView is WelroTorTodayGiftCommonItemView) {
            bindTodayGift(holder.itemView as WelroTorTodayGiftCommonItemView, gift, position)
        } else if (holder.itemView is WelroTorSeasonGiftItemView) {
            bindSeasonGift(holder.itemView as WelroTorSeasonGiftItemView, gift, position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked; "refresh_btn_tag" redraws just the button of a
        // WelroTorGiftItemView and leaves other views untouched.
        if (payloads.size > 0 && payloads[0] == "refresh_btn_tag") {
            if (holder.itemView is WelroTorGiftItemView) {
                val gift = gifts[position]
                bindButton(holder.itemView as WelroTorGiftItemView, gift)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    private fun bindTodayGift(itemView: WelroTorTodayGiftCommonItemView, gift: HomeWelroTorResponse.Gift, position: Int) {
        itemView.setCoverPic(gift.view?.background)
        itemView.setUpTagView(gift.tip)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // position is the one captured at bind time and is passed as-is.
                clickListener?.onTodayGiftClick(gift, source, sourceType, position)
            }
        })
    }

    private fun bindSeasonGift(itemView: WelroTorSeasonGiftItemView, gift: HomeWelroTorResponse.Gift, position: Int) {
        itemView.setData(gift)

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickListener?.onSeasonGiftClick(gift, source, sourceType, position)
            }
        })
    }

    private fun bindGiftItem(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift, position: Int) {
        // Every property is set on every bind, including the reset branches, so a recycled view
        // never shows the previous gift's background, countdown or splash.
        bindInfoLayout(itemView, gift)
        itemView.setUpDesc(gift.desc)
        itemView.setUpTagView(gift)
        bindPic(itemView, gift)
        bindButton(itemView, gift)
        bindTimeDown(itemView, gift)
        bindSurpriseMode(itemView, gift)
        itemView.setOnItemClickListener(itemClickListener, gift, position)
    }

    private fun bindInfoLayout(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        // Only "ig" gifts get the top-corner background. Every other type goes back to the
        // default.
        if (gift.prizeType == "ig") {
            itemView.setInfoLayoutBg(R.drawable.white_top_corner_6_bg)
        } else {
            itemView.setInfoLayoutBg()
        }
    }

    private fun bindPic(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        // With no image URL, a local icon is chosen from the style and prize type. "ig" gifts load
        // their URL as a cover, and other types load it as a picture.
        if (TextUtils.isEmpty(gift.pic)) {
            itemView.setUpPicResId(getPrizeIconRes(gift.prizeType))
        } else {
            if (gift.prizeType == "ig") {
                itemView.setCover(gift.pic)
            } else {
                itemView.setUpPic(gift.pic)
            }
        }
    }

    private fun getPrizeIconRes(prizeType: String?): Int {
        // Style 1 has icons only for "yd" and "mtp". Every other style also covers "dct", "pg" and
        // "sg". Unknown or null types get cover_default.
        if (style == 1) {
            return when(prizeType) {
                "yd" -> R.drawable.v_club_gift_rd
                "mtp" -> R.drawable.v_club_gift_mtp
                else -> R.drawable.cover_default
            }
        } else {
            return when(prizeType) {
                "yd" -> R.drawable.icon_welrotor_pay_gift_yd
                "mtp" -> R.drawable.icon_welrotor_pay_gift_mt
                "dct" -> R.drawable.icon_welrotor_pay_gift_star
                "pg" -> R.drawable.icon_welrotor_pay_gift_read
                "sg" -> R.drawable.icon_welrotor_pay_gift_suprise
                else -> R.drawable.cover_default
            }
        }
    }

    private fun bindButton(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        // State 2 counts as received. refreshGiftState sets this state, so a payload rebind
        // switches the button to its disabled colors.
        val isDisabled = gift.state == 2
        itemView.setUpBtn(gift.button, getButtonTextColor(gift, isDisabled), WelroTorHelper.createCornerDrawable(
            6f,
            getButtonStrokeColor(gift, isDisabled),
            getButtonBgColor(gift, isDisabled),
        ))
    }

    private fun bindTimeDown(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        // Only a "sg" gift that is not yet opened (surpriseGiftState is not 1) shows a countdown.
        // A missing remainTime counts down from 0.
        if (gift.prizeType == "sg" && gift.surpriseGiftData?.surpriseGiftState != 1) {
            itemView.setTimeDown(gift.surpriseGiftData?.remainTime?.toLong() ?: 0L)
        } else {
            // Hidden on every other bind because recycled views could keep a previous gift's
            // countdown.
            itemView.hideTimeDesc()
        }
    }

    private fun bindSurpriseMode(itemView: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
        // The splash plays only for "ig" gifts. It is stopped on every other bind so a recycled
        // view does not keep playing it.
        if (gift.prizeType == "ig") {
            itemView.playSplash()
        } else {
            itemView.stopSplash()
        }
    }

    private fun getButtonTextColor(gift: HomeWelroTorResponse.Gift, isDisabled: Boolean): Int {
        return if (style == 1) {
            if (isDisabled) Color.parseColor("#BCBCBC")
            else Color.parseColor("#F57600")
        } else {
            // For "ig" gifts outside style 1, the text color depends on whether state is 1, not on
            // the disabled flag. Their background and stroke colors do not change with state.
            if (gift.prizeType == "ig") {
                if (gift.state == 1) Color.parseColor("#080604")
                else Color.parseColor("#707C90")
            } else {
                if (isDisabled) Color.parseColor("#721B00")
                else Color.parseColor("#531E00")
            }
        }
    }

    private fun getButtonBgColor(gift: HomeWelroTorResponse.Gift, isDisabled: Boolean): Int {
        return if (style == 1) {
            if (isDisabled) Color.parseColor("#EDEDED")
            else Color.parseColor("#FAF0D2")
        } else {
            if (gift.prizeType == "ig") {
                Color.parseColor("#E4EDFC")
            } else {
                if (isDisabled) Color.parseColor("#FFA132")
                else Color.parseColor("#FFD873")
            }
        }
    }

    private fun getButtonStrokeColor(gift: HomeWelroTorResponse.Gift, isDisabled: Boolean): Int {
        return if (style == 1) {
            if (isDisabled) Color.parseColor("#EDEDED")
            else Color.parseColor("#FAE4B7")
        } else {
            if (gift.prizeType == "ig") {
                Color.parseColor("#ABC3EB")
            } else {
                if (isDisabled) Color.parseColor("#FFA132")
                else Color.parseColor("#FFC654")
            }
        }
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    fun refreshGiftState(prizeType: String?, receiveType: String?, comicId: String?, payload: String?) {
        // A gift matches when both its prizeType and receiveType equal the given values. An "rt"
        // gift must also have the given comicId, while other types match on any comicId. Example:
        // ("yd", "daily_gift", null, "refresh_btn_tag") marks every "yd" daily gift as received
        // and rebinds only their buttons.
        gifts.forEachIndexed { index, gift ->
            if ((gift.prizeType == "rt" && gift.comicId == comicId || (gift.prizeType != "rt"))
                && gift.prizeType == prizeType && gift.receiveType == receiveType) {
                gift.state = 2
                // The received-state label replaces the button text in the list's own gift object.
                // Later full rebinds therefore show it too.
                gift.button = gift.receiveButton
                // Passing a null or different payload makes onBindViewHolder do a full rebind
                // instead of a button-only one.
                notifyItemChanged(index, payload)
            }
        }
    }

    /**
     * A plain holder. onBindViewHolder reads itemView to decide how to bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Callbacks that receive style, source and sourceType are given the adapter's current values,
     * along with the stat key chosen by resolveStatKey where one is passed.
     */
    interface OnGiftClickListener {
        fun onGiftReceive(style: Int, gift: HomeWelroTorResponse.Gift, position: Int, source: String?, statKey: String?)
        fun onPayGiftClick(style: Int, source: String?, statKey: String?)
        fun onComicGiftClick(style: Int, comicId: String?, source: String?, sourceType: Int, statKey: String?, showDialog: Boolean)
        fun onActionClick(style: Int, action: ViewAction?, source: String?, statKey: String?)
        fun onSurpriseGiftClick(gift: HomeWelroTorResponse.Gift, source: String?)
        fun onTodayGiftClick(gift: HomeWelroTorResponse.Gift, source: String?, sourceType: Int, position: Int)
        fun onIgGiftClick(gift: HomeWelroTorResponse.Gift, source: String?)
        fun onSeasonGiftClick(gift: HomeWelroTorResponse.Gift, source: String?, sourceType: Int, position: Int)
    }

    interface OnGiftItemClickListener {
        fun onItemClick(gift: HomeWelroTorResponse.Gift, position: Int)
        fun onItemAction(gift: HomeWelroTorResponse.Gift, position: Int)
    }

    companion object
}

/*
 * Shows the free card-game gift card at the end of a comic and handles claiming it under the
 * "read_free_card_ticket" category. A full bind tilts the picture layout, draws the card art from
 * the gift's cardInfo, and sets the title and button text from the item. A button click checks
 * login, then network, then the action. The claim goes to the listener only when all three checks
 * pass. A REPORT payload reports the module view along with the gift type.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import toast.ToastUtil2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.thirdlibs.multitype.FullSpanPayloadDelegate
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.export.ILoginService
import app.image.ImageLoader
import comic.recommend.ComicLastActionListener

class ComicLastCardGameGiftDelegate(
    private val listener: ComicLastActionListener,
) : FullSpanPayloadDelegate<ComicCardGameGift, CardGameVH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CardGameVH {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_comic_last_card_game_gift, parent, false)
        return CardGameVH(itemView)
    }

    override fun onBindViewHolder(holder: CardGameVH, item: ComicCardGameGift) {
        super.onBindViewHolder(holder, item)
        // rotation() animates to an absolute angle, so binding the same holder again keeps the
        // tilt at -8.1 degrees instead of adding to it.
        holder.picLayout.animate().rotation(-8.1f)
        bindCardGameInfo(holder, item)
        holder.title.text = item.comicLastDesc
        holder.btn.text = item.comicLastButton
        holder.btn.setOnClickListener {
            // Login is checked before network. A logged-out user is sent to login even when
            // offline, and only a logged-in user sees the network-error toast.
            if (!LoginManager.isLogin()) {
                LoginManager.startLogin(holder.itemView.context, null, ILoginService.From.Comic)
            } else if (!NetworkManager.getInstance().isNetworkAvailable()) {
                ToastUtil2.showToast(FrameworkApplication.getInstance().getString(R.string.net_error))
            } else {
                // Without an action neither the click nor its report goes through.
                val action = item.action ?: return@setOnClickListener
                listener.onGameGiftClick(action, item, "read_free_card_ticket")
            }
            // This button report is also sent after the login and network-error branches, so
            // clicks that claimed nothing are still counted. Only the early return for a missing
            // action skips it.
            ReportUtil.reportButtonClick(
                BeaconReportBuilder().withPageInfoFrom(listener.iReport)
                    .withCategory("read_free_card_ticket").withEventLabel("get")
                    .withExtensionArray(item.type.toString())
            )
        }
    }

    override fun onBindPayload(holder: CardGameVH, item: ComicCardGameGift, payload: Any, index: Int) {
        super.onBindPayload(holder, item, payload, index)
        when (payload) {
            Payload.REPORT -> {
                listener.onCommonModuleView(
                    holder.itemView,
                    "read_free_card_ticket",
                    item.type.toString()
                )
            }
        }
    }


    private fun bindCardGameInfo(vh: CardGameVH, gift: ComicCardGameGift) {
        // Nothing is drawn unless both cardInfo and its cardGameParam are present. The first,
        // second and third values give the background, the tag image and the title background
        // resources, in that order.
        gift.cardInfo?.let { cardInfo ->
            cardInfo.cardGameParam?.let { data ->
                vh.picLayoutBg.setBackgroundResource(data.first)
                vh.picLayoutTag.setImageResource(data.second)
                vh.picLayoutTitle.setBackgroundResource(data.third)
                // The title text comes from the gift itself, while the cover picture below comes
                // from cardInfo.
                vh.picLayoutTitle.text = gift.pagTitle
                ImageLoader.with(vh.picLayoutImg)
                    .load(cardInfo.coverPic, vh.picLayoutImg)
            }
        }
    }

    companion object {
        private val screenWidth: Int = ScreenUtils.getScreenWidth()
        private const val cardAspectRatio = 1.0666667f
        private val cardWidth = (screenWidth * cardAspectRatio).toInt()
    }
}

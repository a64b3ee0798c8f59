/*
 * Binds a card-game gift item on the comic's last page. On each full bind it tilts the card
 * picture, fills in the card art, title and cover from the gift, and sets the button text and
 * click handling. A click either asks for login, shows a network error toast, or passes the gift's
 * action to the page callback, and then sends a click report. A REPORT payload sends a view report
 * for the item through the same callback.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.image.ImageLoader
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.export.ILoginService
import toast.ToastHelper
import app.comic.lastview.ComicLastPageCallback

class CardGameDelegate2(private val listener: ComicLastPageCallback)
    : PayloadItemDelegate<ComicCardGameGift, CardGameVH>() {

    companion object {

        private const val cardRatio = 1.0666667f

        private val baseWidth = ScreenUtils.getScreenWidth()

        private val cardWidth = (baseWidth * cardRatio).toInt()
    }

    override fun onBindViewHolder(vh: CardGameVH, gift: ComicCardGameGift) {
        super.onBindViewHolder(vh, gift)

        val layoutRotate = -8.1f
        // animate() moves the view to an absolute angle, so rebinding a recycled holder keeps it
        // at -8.1 degrees instead of adding to it.
        vh.picLayout.animate().rotation(layoutRotate)

        bindCardInfo(vh, gift)
        vh.titleView.text = gift.getComicLastDesc()
        vh.button.text = gift.getComicLastButton()
        vh.button.setOnClickListener {
            // The checks run in order: login first, then network, then a missing action. Only a
            // logged-in, connected click with an action reaches the callback.
            when {
                !LoginManager.isLoggedIn() -> LoginManager.loginWithFrom(vh.itemView.context, null, ILoginService.From.Comic)
                !NetworkStateManager.getInstance().isConnected ->  ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                // Returning here skips the click report below, so this is the only case that sends
                // no report. Login prompts and network toasts are still reported.
                gift.action == null -> return@setOnClickListener
                else -> listener.onCardGameGiftClick(gift.action!!, gift, "read_free_card_ticket")
            }
            val report = ReportBuilder()
                    .withPageInfo(listener.iReport)
                    .withEventType("read_free_card_ticket")
                    .withCategoryName("get")
                    .withExts(gift.type.toString())
            BeaconReportUtil.reportPageClick(report)
        }
    }

    private fun bindCardInfo(vh: CardGameVH, gift: ComicCardGameGift) {
        // If the gift has no card info or no card parameters, the card views keep whatever an
        // earlier bind of this recycled holder set. The three parts give, in order, the
        // background, tag image and title background resources.
        val sizeInfo = gift.cardInfo?.getCardGameParam() ?: return
        vh.picLayoutBg.setBackgroundResource(sizeInfo.first)
        vh.picLayoutTag.setImageResource(sizeInfo.second)
        vh.picLayoutTitle.setBackgroundResource(sizeInfo.third)
        vh.picLayoutTitle.setText(gift.getPAGTitle())
        ImageLoader.with(vh.picLayoutImg).displayCover(gift.cardInfo?.coverPic, vh.picLayoutImg)
    }

    override fun onPayloadBound(holder: CardGameVH, item: ComicCardGameGift, payload: Any, index: Int) {
        super.onPayloadBound(holder, item, payload, index)
        when (payload) {
            Payload.REPORT -> {
                // The gift's type is sent as the extra value, matching the extension sent with the
                // click report.
                listener.onCommonModuleView(holder.itemView, "read_free_card_ticket", item.type.toString())
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CardGameVH {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_comic_last_card_game_gift, parent, false)
        return CardGameVH(view)
    }
}

/*
 * Binds the reward card shown at the end of a comic. It picks a PAG animation by gift type and
 * fills in its images and texts. On first display it plays the animation while a chain of height
 * animators grows and then shrinks the list row. The four animators are fields of the delegate, so
 * every row it binds shares them. Whether the card has played is tracked both on the item and in a
 * per-comic record, and both are set as soon as play starts.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.library.db.facade.ComicLastCardGameFacade
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.export.ILoginService

import imageloader.ImageLoadListener
import app.image.ImageLoader2 as ImageLoader

import org.libpag.PAGFile
import org.libpag.PAGImage

import toast.ToastUtil2 as ToastUtils

import listener.ComicLastListener

class ComicLastCardGameDelegate constructor(
        private val comicLastListener: ComicLastListener
) : PayloadItemDelegate<ComicCardGameGift, CardGameVH>() {

    /**
     * CARD_WIDTH is used as the expanded row height. On a 1080 px wide screen it is 1080 * 16 / 15
     * = 1152, and the collapsed height is 1152 * 0.2 = 230.4, truncated to 230.
     */
    companion object {
        private val PAG_TITLE_TEXT_INDEX = 0
        private val SCREEN_WIDTH = ScreenUtils.getScreenWidth()
        private val CARD_ASPECT_RATIO = 16 / 15f
        private val COVER_IMAGE_INDEX = 4
        private val DESC_TEXT_INDEX = 2
        private val BUTTON_TEXT_INDEX = 1
        private val FIRST_IMAGE_INDEX = 3
        private val SECOND_IMAGE_INDEX = 1
        private val THIRD_IMAGE_INDEX = 2
        private val CARD_WIDTH = (SCREEN_WIDTH * CARD_ASPECT_RATIO).toInt()
        private val CARD_COLLAPSED_HEIGHT = (CARD_WIDTH * 0.2f).toInt()
        private val FIRST_WAIT_DURATION = 160L
        private val EXPAND_DURATION = 340L
        private val SECOND_WAIT_DURATION = 2000L
        private val RETRACT_DURATION = 340L
    }

    /**
     * Each animator drives the row height. The two wait animators hold one value (0, then
     * CARD_WIDTH) for their whole duration, so the full sequence lasts 160 + 340 + 2000 + 340 =
     * 2840 ms.
     */
    private val firstWaitAnimator = ObjectAnimator.ofInt(0, 0)
    private val expandAnimator = ObjectAnimator.ofInt(0, CARD_WIDTH)
    private val secondWaitAnimator = ObjectAnimator.ofInt(CARD_WIDTH, CARD_WIDTH)
    private val retractAnimator = ObjectAnimator.ofInt(CARD_WIDTH, CARD_COLLAPSED_HEIGHT)
    /**
     * Keeps the release hook from being registered again on later binds through this delegate.
     */
    private var releaseListenerAdded = false

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CardGameVH {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_comic_last_card_game_gift, parent, false)
        return CardGameVH(itemView)
    }

    /**
     * Reassigning the params makes the view request a new layout with the new height.
     */
    private fun setItemHeight(vh: CardGameVH, height: Int) {
        val layoutParams = vh. itemView.layoutParams
        layoutParams.height = height
        vh.itemView.layoutParams = layoutParams
    }

    /**
     * The checks run in this order and the first match wins. Any other type clears the view's
     * composition and returns before binding.
     */
    private fun bindCardComposition(vh: CardGameVH, item: ComicCardGameGift) {
        val pag = when {
            item.isCardAndTicket() -> {
                PAGFile.Load(vh.itemView.context.assets, "pag/comic_reward/comic_last_card_and_ticket.pag")
            }
            item.isCard() -> {
                PAGFile.Load(vh.itemView.context.assets, "pag/comic_reward/comic_last_one_card_game.pag")
            }
            item.isTicket() -> {
                PAGFile.Load(vh.itemView.context.assets, "pag/comic_reward/comic_last_one_ticket.pag")
            }
            else -> {
                null
            }
        } ?: run {
            vh.pagView.composition = null
            return
        }
        vh.pagView.composition = pag
        vh.pagView.scaleMode = 3
        // The title and the three game images are set only when the card info and its game
        // parameters are present. The cover image arrives later through CoverLoadCallback.
        item.cardInfo?.getCardGameParam()?.let {
            // The three values are used as resource ids, decoded to bitmaps and placed into the
            // editable image slots by index.
            val first = BitmapFactory.decodeResource(vh.itemView.context.resources, it.first)
            pag.replaceImage(FIRST_IMAGE_INDEX, PAGImage.FromBitmap(first))

            val second = BitmapFactory.decodeResource(vh.itemView.context.resources, it.second)
            pag.replaceImage(SECOND_IMAGE_INDEX, PAGImage.FromBitmap(second))

            val third = BitmapFactory.decodeResource(vh.itemView.context.resources, it.third)
            pag.replaceImage(THIRD_IMAGE_INDEX, PAGImage.FromBitmap(third))
            ImageLoader.getInstance().loadBitmap(vh.itemView.context, item.cardInfo?.getCoverPic(), ComicLastCardGameDelegate.CoverLoadCallback(pag, vh))
            var pagText = pag.getTextData(PAG_TITLE_TEXT_INDEX)
            val pagTitle = item.getPAGTitle()
            pagText.text = pagTitle
            pag.replaceText(PAG_TITLE_TEXT_INDEX, pagText)
        }
        // The description and button texts are set for every gift type that has a composition.
        var pagText = pag.getTextData(DESC_TEXT_INDEX)
        pagText.text = item.getComicLastDesc()
        pag.replaceText(DESC_TEXT_INDEX, pagText)
        pagText = pag.getTextData(BUTTON_TEXT_INDEX)
        pagText.text = item.getComicLastButton()
        pag.replaceText(BUTTON_TEXT_INDEX, pagText)
    }

    /**
     * Puts the loaded cover into the composition's cover slot and flushes the view so the current
     * frame redraws. On error or a null bitmap nothing changes.
     */
    class CoverLoadCallback(val file: PAGFile, val vh: CardGameVH): ImageLoadListener {
        override fun onSuccess(bitmap: Bitmap?) {
            bitmap?.let {
                file?.replaceImage(COVER_IMAGE_INDEX, PAGImage.FromBitmap(it))
                vh.pagView.flush()
            }
        }

        override fun onError(msg: String?) {
        }

    }

    /**
     * A null comic id is stored and looked up as an empty string, so every null id shares one
     * record.
     */
    private fun saveComicRecord(comicId: String?) {
        ComicLastCardGameFacade.saveShowed(comicId ?: "")
    }

    /**
     * Reads the record that saveComicRecord writes, so a card played once for a comic is not
     * played again for that comic.
     */
    private fun hasComicRecord(comicId: String?): Boolean {
        return ComicLastCardGameFacade.isShowed(comicId ?: "")
    }

    // Wait, expand the item to full height, wait again, then retract it and show the action view.
    private fun startHeightAnimation(vh: CardGameVH, item: ComicCardGameGift) {
        runAnimation(vh, firstWaitAnimator, FIRST_WAIT_DURATION) {
            runAnimation(vh, expandAnimator, EXPAND_DURATION) {
                runAnimation(vh, secondWaitAnimator, SECOND_WAIT_DURATION) {
                    runAnimation(vh, retractAnimator, RETRACT_DURATION) {
                        vh.actionView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Sets the duration and replaces any earlier update listener, so reusing an animator drops the
     * previous step's callback. Each frame writes the animated value as the row height, and once
     * the play time reaches the duration, endListener starts the next step.
     */
    private fun runAnimation(vh: CardGameVH, animator: ValueAnimator, duration: Long, endListener: () -> Unit) {
        animator.duration = duration
        animator.removeAllUpdateListeners()
        animator.addUpdateListener {
            setItemHeight(vh, it.animatedValue as Int)
            if (it.currentPlayTime >= duration) {
                endListener.invoke()
            }
        }
        animator.start()
    }

    override fun onBindViewHolder(holder: CardGameVH, item: ComicCardGameGift) {
        super.onBindViewHolder(holder, item)
        bindCardComposition(holder, item)
        // Plays only for gifts that are not ticket-only and that have not been shown, either on
        // this item or in the stored record for the current comic. Both marks are set right after
        // starting, so a rebind does not replay the card.
        if (item.isTicket() == false && !item.isShowed() && !hasComicRecord(comicLastListener.getComic()?.comicId)) {
            holder.pagView.progress = 0.0
            holder.pagView.play()
            startHeightAnimation(holder, item)
            item.setShowed(true)
            saveComicRecord(comicLastListener.getComic()?.comicId)
        } else {
            // Stops any running sequence, because the shared animators would otherwise keep
            // resizing the row they were started on. It then shows the last frame at collapsed
            // height with the action visible.
            firstWaitAnimator.cancel()
            expandAnimator.cancel()
            secondWaitAnimator.cancel()
            retractAnimator.cancel()
            holder.actionView.visibility = View.VISIBLE
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = CARD_COLLAPSED_HEIGHT
            holder.itemView.layoutParams = layoutParams
            holder.pagView.progress = 1.0
            holder.pagView.flush()
        }
        // If the user is not logged in, this opens login; with no network it shows a toast. A null
        // action returns early and skips the click report, which is sent in every other case.
        holder.actionView.setOnClickListener {
            if (!LoginManager.isLogin()) {
                LoginManager.startLogin(holder.itemView.context, null, ILoginService.From.Comic)
            } else {
                if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                    ToastUtils.showToast(FrameworkApplication.getInstance().getString(R.string.net_error))
                } else {
                    with(item.action) {
                        if (this == null) {
                            return@setOnClickListener
                        }
                        comicLastListener.onActionClick(this, item, "read_free_card_ticket")
                    }
                }
            }
            BeaconReportUtil.reportClick(ReportBean().setReport(comicLastListener.getIReport()).setModuleId("read_free_card_ticket").setButtonId("get").setExtInfo("${item.type}"))
        }
        // The hook cancels all four animators when the listener signals release.
        if (!releaseListenerAdded) {
            releaseListenerAdded = true
            comicLastListener.addReleaseListener {
                firstWaitAnimator.cancel()
                expandAnimator.cancel()
                secondWaitAnimator.cancel()
                retractAnimator.cancel()
            }
        }
    }

    override fun onPayloadBound(holder: CardGameVH, item: ComicCardGameGift, payload: Any, position: Int) {
        super.onPayloadBound(holder, item, payload, position)

        // Only the REPORT payload is handled here, and it sends an exposure report without
        // rebinding the views.
        if (payload == Payload.REPORT) {
            comicLastListener.reportExposure(holder.itemView, "read_free_card_ticket", "${item.type}")
        }
    }
}

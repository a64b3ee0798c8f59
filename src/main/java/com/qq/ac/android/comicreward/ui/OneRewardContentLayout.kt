/*
 * Fills a single-reward result panel from a VoteComicRewardInfo and a RewardItem. setData sets the
 * thanks line and calls setDescription, which colours the marked parts of the two messages. It
 * then shows or hides the broadcast image and tag and picks one of three ways to show the reward
 * art. The view binding is inflated on first access and reused by every later call.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.AppColor
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.OneRewardLayoutBinding
import com.qq.ac.android.pag.PagPlayCallback
import com.qq.ac.android.utils.StringUtils
import app.image.ImageLoader
import org.libpag.PAGFile
import java.io.File

class OneRewardContentLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * Inflating with attachToParent true adds the layout under this view the first time the
     * property is read, so it is built at most once.
     */
    val layout: OneRewardLayoutBinding by lazy {
        OneRewardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Handles the two messages the same way: StringUtils returns a list of index pairs and a
     * string, and each pair becomes a coloured span on that string.
     */
    private fun setDescription(info: VoteComicRewardInfo) {
        val (first, second) = StringUtils.extractBracketedPositions(info.firstMsg)
        val secondStr = second
        // The spans use indices into the returned string, not into info.firstMsg, so the text must
        // come from the same call as the positions.
        val ssb = SpannableStringBuilder(secondStr)
        first.forEach {
            ssb.setSpan(
                ForegroundColorSpan(context.resources.getColor(AppColor.product_color)),
                it.first, it.second, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        layout.firstMsg.text = ssb


        // Same steps for secondMsg, kept in separate variables so the first message's spans do not
        // end up on this text.
        val (firstSecond, secondSecond) = StringUtils.extractBracketedPositions(info.secondMsg)
        val ssb2 = SpannableStringBuilder(secondSecond)
        firstSecond.forEach {
            ssb2.setSpan(
                ForegroundColorSpan(context.resources.getColor(AppColor.product_color)),
                it.first, it.second, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        layout.secondMsg.text = ssb2
    }

    fun setData(
        voteComicRewardInfo: VoteComicRewardInfo,
        rewardItem: RewardItem,
        tag: Boolean
    ) {
        layout.thinksText.text = "感谢大大送出的${rewardItem.title}"

        setDescription(voteComicRewardInfo)

        // INVISIBLE rather than GONE keeps the broadcast image's space in the layout, so the rest
        // of the panel does not shift when it is missing.
        if (rewardItem.isNeedBroadCast()) {
            layout.broadcastPic.visibility = View.VISIBLE
            ImageLoader.from(layout.broadcastPic)
                .displayCover(rewardItem.broadcastThumbnail, layout.broadcastPic)
        } else {
            layout.broadcastPic.visibility = View.INVISIBLE
        }

        // GONE here removes the tag's space, unlike the broadcast image above.
        layout.tag.visibility = if (tag) View.VISIBLE else View.GONE

        // The branches are tested in order, so an item that has a remote PAG and is also a gold or
        // silver mine goes through the first branch.
        when {
            rewardItem.hasPAG() -> {
                // The static cover stays as the fallback; the animation replaces it only once the
                // PAG file has loaded. On error nothing changes, so the cover stays visible.
                ImageLoader.from(layout.pic).displayCover(rewardItem.pic, layout.pic)
                val pagPicUrl = rewardItem.dynamicPagPic
                with(layout.pagImageView) {
                    loadPag(pagPicUrl, true, 0, callback = object : PagPlayCallback {
                        override fun onLoadSuccess(file: File) {
                            layout.pic.visibility = View.INVISIBLE
                            layout.pagImageView.visibility = View.VISIBLE
                        }

                        override fun onLoadError(code: Int, e: Throwable?) {}

                        override fun onPlayStart() {}

                        override fun onPlayEnd() {}
                    })
                }
            }
            rewardItem.isGoldMine() || rewardItem.isSilverMine() -> {
                layout.pic.visibility = View.INVISIBLE
                layout.pagImageView.visibility = View.VISIBLE
                // Gold and silver mines load a PAG from the app's assets at getPAGPath() and start
                // playing it at once, with no load callback.
                val composition = PAGFile.Load(context.assets, rewardItem.getPAGPath())
                layout.pagImageView.setComposition(composition, 0)
                layout.pagImageView.play()
            }
            else -> {
                layout.pic.visibility = View.VISIBLE
                layout.pagImageView.visibility = View.INVISIBLE
                ImageLoader.from(layout.pic).displayCover(rewardItem.pic, layout.pic)
            }
        }
    }
}

/*
 * Draws one row of the comic's work-circle section, where each WorkCircleItem may carry a topic
 * card, the section header (isStart) and the "more" footer (isEnd). bind toggles those parts,
 * fills them through bindTopic, bindTitle and bindMore, and then attaches exposure tracking. Two
 * kinds of draw listener are kept in view tags: one on the section that reports the fixed id
 * "topic", and one per topic card that reports that topic's own id. inflatedParams is a snapshot
 * of the card's layout params, used to restore the first item's size.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.IndentationCardView
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.databinding.ComicDetailWorkCircleBinding
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.library.util.StringUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailAdapter

import app.event3.TypedContentInfo

import org.greenrobot.eventbus.EventBus

class WorkCircleDelegate(
    val activity: ComicDetailActivity,
    val binding: ComicDetailWorkCircleBinding,
) {
    /**
     * The title, arrow and comment count all report "topic"/"list", and the footer reports
     * "topic"/"more". Every one of them opens the comic tag page.
     */
    init {
        binding.workCircleTitle.setOnClickListener {
            activity.reportClickEvent("topic", "list")
            activity.openComicTag()
        }
        binding.workCircleArrowRight.setOnClickListener {
            activity.reportClickEvent("topic", "list")
            activity.openComicTag()
        }
        binding.workCircleCommentCount.setOnClickListener {
            activity.reportClickEvent("topic", "list")
            activity.openComicTag()
        }
        binding.workCircleMore.setOnClickListener {
            activity.reportClickEvent("topic", "more")
            activity.openComicTag()
        }
    }

    private fun attachExposureListener() {
        // The view's tag holds the last draw listener so a rebind removes it instead of stacking
        // another. The tag is set when the listener is added.
        val oldListener = binding.itemWorkCircle.tag as? ViewTreeObserver.OnDrawListener
        if (oldListener != null) {
            binding.itemWorkCircle.viewTreeObserver.removeOnDrawListener(oldListener)
        }
        binding.itemWorkCircle.viewTreeObserver
            .addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    // This uses the same visibility rule as the topic cards below, but it is keyed
                    // on the fixed id "topic" and calls addAlreadyReportId before reportExposure.
                    if (activity.checkIsNeedReport("topic")) {
                        val location = IntArray(2)
                        binding.itemWorkCircle.getLocationOnScreen(location)
                        // Visible only when laid out and at least 68dp above the bottom of the window
                        val isDisplayLongEnough = location[1] != 0 &&
                            ((location[1] + ScreenUtils.dpToPx(68f)) < activity.window.decorView.height)
                        if (isDisplayLongEnough) {
                            activity.addAlreadyReportId("topic")
                            activity.reportExposure("topic")
                        }
                    }
                }
            }.also { binding.itemWorkCircle.tag = it })
    }

    /**
     * The snapshot is copied through the MarginLayoutParams constructor because later binds change
     * the card's params object in place. Holding a reference instead would let item 0 "restore"
     * values that were already set to WRAP_CONTENT.
     */
    private var inflatedParams: ViewGroup.MarginLayoutParams? = null

    /**
     * Item 0 keeps its inflated layout params. Every later item has them set to WRAP_CONTENT and
     * a zero top margin (the card's own params, of the kind its parent measures with).
     */
    private fun bindTopic(
        topic: Topic,
        position: Int,
        index: Int,
        tagId: String,
    ) {
        val itemview = binding.topic
        // Every topic card hides the avatar and actions, caps picture height at 120 and aligns
        // pictures left.
        val config = IndentationCardView.CardConfig().apply {
            setShowAvatar(false)
            setShowAction(false)
            setMaxPicHeight(120)
            setPicAlignLeft(true)
        }
        itemview.setConfig(config)
        itemview.setMtaInfo(activity, "topic", topic.topicId)
        itemview.setMsg(topic, -1, position, tagId)
        itemview.setCallback(TopicCallback())
        // The snapshot is taken once. If the card's params are not MarginLayoutParams, it stays
        // null and is retried on the next bind. Until then, index 0 keeps whatever params the view
        // has.
        if (inflatedParams == null) {
            inflatedParams = (itemview.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.let { ViewGroup.MarginLayoutParams(it) }
        }
        // Example: a card bound for index 2 gets WRAP_CONTENT and a zero top margin. If the same
        // view is later bound for index 0, this block puts back the snapshot's width, height and
        // top margin.
        if (index == 0) {
            inflatedParams?.let {
                val params = itemview.layoutParams as ViewGroup.MarginLayoutParams
                params.width = it.width
                params.height = it.height
                params.topMargin = it.topMargin
                itemview.layoutParams = params
            }
        }
        if (index != 0) {
            val params = itemview.layoutParams as ViewGroup.MarginLayoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.topMargin = ScreenUtils.dpToPx(0f)
            itemview.layoutParams = params
        }
        // The old listener is removed first because each listener captures the topic and index of
        // its own bind. A stale one left on a reused view would keep reporting the previous topic.
        itemview.post {
            val drawViewListener = itemview.tag as? ViewTreeObserver.OnDrawListener
            if (drawViewListener != null) {
                itemview.viewTreeObserver.removeOnDrawListener(drawViewListener)
            }
            itemview.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    // Unlike the section listener, nothing here records the id. Each draw
                    // re-checks checkIsNeedReport(topicId) and passes topicId, index and the view
                    // to reportTopicExposure.
                    var isDisplayLongEnough = false
                    if (activity.checkIsNeedReport(topic.topicId)) {
                        val location = IntArray(2)
                        itemview.getLocationOnScreen(location)
                        isDisplayLongEnough = location[1] != 0 &&
                            ((location[1] + ScreenUtils.dpToPx(68f)) < activity.window.decorView.height)
                    }
                    if (isDisplayLongEnough) {
                        activity.reportTopicExposure(topic.topicId, index, itemview)
                    }
                }
            }.also { itemview.tag = it })
        }
    }

    /**
     * Thresholds: below 20 shows a fixed literal, 20 to 10000 shows the digits, and above 10000
     * goes through numToChinese. So 15 gives the literal, 500 gives "500" in the resource format,
     * and 25000 gives numToChinese(25000).
     */
    private fun bindMore(itemData: ComicDetailAdapter.WorkCircleItem) {
        var count = itemData.topicCount.toString()
        if (StringFormatUtils.toInt(count) < 20) {
            binding.workCircleMore.text = "查看更多内容"
        } else {
            if (itemData.topicCount > 10000) {
                count = StringUtil.numToChinese(itemData.topicCount.toLong())
            }
            val workCircleMore = binding.workCircleMore
            try {
                val format = workCircleMore.context.resources.getString(StringResourceIds.work_circle_more)
                workCircleMore.text = String.format(format, count)
            } catch (e: Resources.NotFoundException) {
                // Missing string resource leaves the text unchanged
            }
        }
        binding.workCircleMore.visibility = View.VISIBLE
    }

    private fun bindTitle(itemData: ComicDetailAdapter.WorkCircleItem) {
        val title = itemData.title
        // Titles over 8 characters keep the first 8 plus "...", so "ABCDEFGHIJ" becomes
        // "#ABCDEFGH...", while an 8-character title is shown whole. Length counts UTF-16 chars.
        val shortTitle = if (title.length > 8) {
            "${title.subSequence(0, 8)}..."
        } else {
            title
        }
        binding.workCircleTitle.text = "#$shortTitle"
        binding.itemWorkCircle.visibility = View.VISIBLE
        // A user count below 100 shows a fixed literal, 100 to 9999 shows the digits, and 10000 or
        // more goes through numToChinese. Exactly 10000 is converted here but shown as digits in
        // bindMore.
        if (itemData.topicUserCount < 100) {
            binding.workCircleCommentCount.text = "和大家一起讨论"
        } else {
            var count: Any? = itemData.topicUserCount.toString()
            if (itemData.topicUserCount >= 10000) {
                count = StringUtil.numToChinese(itemData.topicUserCount.toLong())
            }
            val workCircleCommentCount = binding.workCircleCommentCount
            try {
                val format = workCircleCommentCount.context.resources
                    .getString(StringResourceIds.recommend_count_for_comic_detail)
                workCircleCommentCount.text = String.format(format, count.toString())
            } catch (e: Resources.NotFoundException) {
                // Missing string resource leaves the text unchanged
            }
        }
    }

    /**
     * Each part is set visible or gone in both directions, so a binding bound again for another
     * item does not keep the previous item's topic, header or footer. The exposure listener is
     * attached last, in a posted callback.
     */
    fun bind(itemData: ComicDetailAdapter.WorkCircleItem, position: Int) {
        binding.itemWorkCircle.visibility = View.VISIBLE
        if (itemData.topic != null) {
            binding.topic.visibility = View.VISIBLE
            bindTopic(itemData.topic, position, itemData.index, itemData.tagId)
        } else {
            binding.topic.visibility = View.GONE
        }
        if (itemData.isStart) {
            binding.workCircleTitle.visibility = View.VISIBLE
            binding.workCircleCommentCount.visibility = View.VISIBLE
            binding.workCircleArrowRight.visibility = View.VISIBLE
            binding.workCircleTitleLayout.visibility = View.VISIBLE
            bindTitle(itemData)
        } else {
            binding.workCircleTitle.visibility = View.GONE
            binding.workCircleCommentCount.visibility = View.GONE
            binding.workCircleArrowRight.visibility = View.GONE
            binding.workCircleTitleLayout.visibility = View.GONE
        }
        if (itemData.isEnd) {
            bindMore(itemData)
            binding.workCircleMore.visibility = View.VISIBLE
        } else {
            binding.workCircleMore.visibility = View.GONE
        }

        binding.itemWorkCircle.post {
            attachExposureListener()
        }
    }

    /**
     * Praising without permission shows the dialog and stops before anything is sent, while
     * un-praising is never blocked. A null topic sends an empty id and target type 0. The
     * TypedContentInfo event is posted after the load call.
     */
    private class TopicCallback : TopicIndentationCardView.PraiseCallback {
        override fun onPraiseChanged(
            topic: Topic?,
            isPraised: Boolean,
            position: Int,
        ) {
            if (isPraised && !PublishPermissionManager.canPraise()) {
                PublishPermissionManager.showPermissionDialog()
                return
            }
            ItemListPresenter.instance.load(
                topic?.topicId ?: "",
                topic?.targetType ?: 0,
                null,
                isPraised,
            )

            EventBus.getDefault().post(TypedContentInfo(topic?.topicId, position, 1, isPraised))
        }
    }
}

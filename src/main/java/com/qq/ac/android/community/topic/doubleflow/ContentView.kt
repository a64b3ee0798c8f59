/*
 * Fills one card of a double-column topic feed from a lazily inflated layout binding and forwards
 * its taps to one ContentCallback. Each setter only shows or hides the views it owns, and
 * hideAllViews hides the optional sections so a reused view can be filled again. Pictures and
 * video covers go through applyCoverRatio, which picks a display scale from an ordered threshold
 * map. setAdInfo and setHotComment share the tail bar, so whichever runs last decides its icon,
 * button, line limit and click target.
 */
package com.qq.ac.android.community.topic.doubleflow

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Dimension
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.qq.ac.android.ColorRes
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.PraiseWidget
import com.qq.ac.android.databinding.DoubleFlowTopicContentBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ComplexTextView
import app.drawable.CornerDrawable
import app.image.ImageLoader

class ContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child; the lazy
     * delegate defers inflation until first access, which the init block triggers.
     */
    private val bindingLazy: Lazy<DoubleFlowTopicContentBinding> =
        lazy {
            DoubleFlowTopicContentBinding.inflate(LayoutInflater.from(context), this, true)
        }

    private val binding: DoubleFlowTopicContentBinding
        get() = bindingLazy.value

    // Aspect-ratio thresholds (checked in order) mapped to the cover scale to use
    private val picScaleMap = linkedMapOf(1f to 2f, 0.75f to 1f, 0f to 0.75f)

    /**
     * A single zero threshold means every positive ratio gets scale 2 for wide images.
     */
    private val wideImgScaleMap = linkedMapOf(0f to 2f)

    /**
     * Ratio above 0.75 uses 4/3, otherwise 0.75: 1920x1080 (1.78) gets 4/3, 720x1280 (0.5625) gets
     * 0.75.
     */
    private val videoScaleMap = linkedMapOf(0.75f to 4.toFloat() / 3, 0f to 0.75f)

    /**
     * Null until setCallback; every forward uses a safe call, so events before then are dropped.
     */
    private var callback: ContentCallback? = null

    /**
     * Backgrounds that do not depend on data are built once here as rounded CornerDrawables.
     */
    init {
        binding.topTag.background =
            CornerDrawable().apply {
                setRadiusDpRes(12)
                setColor(Color.parseColor("#FFE3E3"))
                setStroke(
                    ScreenUtils.dpToPx(0.5f),
                    resources.getColor(ColorRes.white_60),
                )
            }

        binding.longImgTag.background =
            CornerDrawable().apply {
                setRadiusDpRes(12)
                setColor(resources.getColor(ColorRes.black_40))
                setStroke(ScreenUtils.dpToPx(0.5f), resources.getColor(ColorRes.transwhite_70))
            }

        binding.picCountTv.background =
            CornerDrawable().apply {
                setRadiusDpRes(12)
                setColor(resources.getColor(ColorRes.black_60))
                setStroke(ScreenUtils.dpToPx(0.5f), resources.getColor(ColorRes.transwhite_70))
            }

        binding.tailBar.background =
            CornerDrawable().apply {
                setRadiusDpRes(4)
                setColor(resources.getColor(ColorRes.color_f9f9f9))
            }
        binding.tagContainer.setMaxLineCount(1)
        binding.titleTv.setExpandable(false)
        binding.tailContent.setExpandable(false)
        // Tag taps are forwarded with the tag and its position in the list.
        binding.tagContainer.setClickCallback { tag, position ->
            callback?.onTagClick(tag, position)
        }
    }

    // Picks the first scale whose threshold is below the width/height ratio
    private fun applyCoverRatio(
        width: Int,
        height: Int,
        coverUrl: String,
        scaleRange: Map<Float, Float>,
    ) {
        // Falls back to 1 when either side is zero, avoiding division by zero; with picScaleMap, 1
        // is not above the 1 threshold, so the 0.75 entry matches and scale 1 is used.
        var ratio = 1f
        if (width != 0 && height != 0) {
            ratio = width * 1f / height
        }
        // linkedMapOf keeps insertion order, so thresholds are tried from largest to smallest and
        // the first hit wins: 800x600 gives 1.33 > 1, scale 2. If the ratio is not above any key,
        // setPic is never called.
        for (entry in scaleRange) {
            if (ratio > entry.key) {
                binding.coverImg.setPic(entry.value, ratio, coverUrl, width)
                break
            }
        }
    }

    /**
     * Header views, the praise widget and the page view are left untouched.
     */
    fun hideAllViews() {
        binding.coverImg.isVisible = false
        binding.topTag.isVisible = false
        binding.picCountTv.isVisible = false
        binding.videoCover.isVisible = false
        binding.longImgTag.isVisible = false
        binding.videoIcon.isVisible = false
        binding.tagContainer.isVisible = false
        binding.titleTv.isVisible = false
        binding.contentTv.isVisible = false
        binding.voteContainer.isVisible = false
        binding.tailBar.isVisible = false
    }

    fun setAdInfo(
        adInfo: String?,
        adBtnText: String?,
    ) {
        // Returns without touching the tail bar, so it keeps whatever a previous setter left
        // there.
        if (TextUtils.isEmpty(adInfo)) {
            return
        }

        binding.tailBtn.background =
            CornerDrawable().apply {
                setRadiusDpRes(14)
                setColor(Color.parseColor("#FFD9D0"))
                setStroke(ScreenUtils.dpToPx(0.5f), Color.parseColor("#FFE6E6"))
            }
        binding.tailBar.isVisible = true
        binding.tailIcon.isGone = true
        binding.tailContent.isVisible = true
        binding.tailBtn.isVisible = true
        binding.tailContent.maxLines = 2
        binding.tailContent.text = adInfo
        // A null button text renders as just ">".
        binding.tailBtn.text = "${adBtnText.orEmpty()}>"
        // Only the button reports ad clicks; setting clickable false undoes the clickable state
        // that setHotComment's bar listener turned on.
        binding.tailBar.isClickable = false
        binding.tailBtn.setOnClickListener {
            onTailBtnClick(it)
        }
    }

    fun setArticleContent(
        title: String?,
        content: String?,
    ) {
        // Each part is hidden independently when null or empty; the title is capped at two lines.
        if (TextUtils.isEmpty(title)) {
            binding.titleTv.visibility = View.GONE
        } else {
            binding.titleTv.visibility = View.VISIBLE
            binding.titleTv.text = title
            binding.titleTv.maxLines = 2
        }

        if (TextUtils.isEmpty(content)) {
            binding.contentTv.visibility = View.GONE
        } else {
            binding.contentTv.text = content
            binding.contentTv.visibility = View.VISIBLE
        }
    }

    fun setCallback(callback: ContentCallback) {
        this.callback = callback
    }

    /**
     * Empty input returns without hiding the tail bar. Otherwise the hot comment shows as one line
     * with the icon and no button.
     */
    fun setHotComment(hotComment: CharSequence?) {
        if (TextUtils.isEmpty(hotComment)) {
            return
        }
        binding.tailBar.isVisible = true
        binding.tailIcon.isVisible = true
        binding.tailContent.isVisible = true
        binding.tailBtn.isGone = true
        binding.tailContent.maxLines = 1
        binding.tailContent.text = hotComment
        binding.tailBar.setOnClickListener {
            onHotCommentBarClick(it)
        }
    }

    fun setPageViewValue(
        pageViewCount: String,
        show: Boolean,
    ) {
        // The label prefix is always written; visibility depends only on show.
        binding.pageView.text = "浏览量: $pageViewCount"
        binding.pageView.isVisible = show
    }

    fun setPic(
        attach: Topic.Attach?,
        picCount: Int,
        isWideImg: Boolean,
    ) {
        // A null attach hides only the cover; the count and long-image badges keep their previous
        // state.
        if (attach == null) {
            binding.coverImg.isGone = true
            return
        }
        binding.coverImg.isVisible = true
        binding.coverImg.setBackgroundColor(Color.WHITE)
        applyCoverRatio(
            attach.width,
            attach.height,
            attach.picUrl.orEmpty(),
            if (isWideImg) wideImgScaleMap else picScaleMap,
        )
        // Tall images (height above 2.5 × width, e.g. 400x1200) get the long-image tag instead of
        // the count badge, whatever picCount is.
        if (attach.height > attach.width * 2.5) {
            binding.picCountTv.isGone = true
            binding.longImgTag.isVisible = true
        } else {
            binding.longImgTag.isGone = true
            // The count badge appears only for more than one picture: 3 gives "3张".
            if (picCount > 1) {
                binding.picCountTv.isVisible = true
                binding.picCountTv.text = "${picCount}张"
            } else {
                binding.picCountTv.isGone = true
            }
        }
    }

    fun setPraiseInfo(
        isPraise: Boolean,
        praiseCount: Int,
        supportPraiseNumber: Boolean = true,
    ) {
        // The listener is replaced on every call and reports each praise change through the
        // callback.
        binding.praiseWidget.setSupportNumber(supportPraiseNumber)
        binding.praiseWidget.setPraiseState(isPraise, praiseCount)
        binding.praiseWidget.setOnPraiseBtnClickListener(
            object : PraiseWidget.PraiseClickListener {
                override fun onPraiseChanged(
                    isPraise: Boolean,
                    praiseCount: Int,
                ) {
                    callback?.onPraiseChanged(isPraise, praiseCount)
                }
            },
        )
    }

    fun setTags(
        topic: Tag?,
        tagList: ArrayList<Tag>?,
    ) {
        // A null or empty list hides the container; the topic tag alone is never shown.
        if (tagList.isNullOrEmpty()) {
            binding.tagContainer.isGone = true
            return
        }

        binding.tagContainer.isVisible = true
        binding.tagContainer.setTags(
            topic,
            tagList,
            1,
            false,
        )
    }

    fun setTopicContent(
        topicContent: String?,
        maxLine: Int,
    ) {
        // Topic content is rendered as HTML in titleTv, and contentTv is always hidden, so this
        // and setArticleContent overwrite each other's views.
        binding.contentTv.visibility = View.GONE

        if (TextUtils.isEmpty(topicContent)) {
            binding.titleTv.visibility = View.GONE
        } else {
            binding.titleTv.visibility = View.VISIBLE
            binding.titleTv.maxLines = maxLine
            // Hyperlink taps inside the HTML are forwarded as onTitleClick.
            binding.titleTv
                .setHtml(topicContent)
                .setHyperlinkListener(
                    object : ComplexTextView.OnHyperlinkClickListener<ComplexTextView.Hyperlink> {
                        override fun onHyperlinkClick(hyperlink: ComplexTextView.Hyperlink) {
                            callback?.onTitleClick(hyperlink)
                        }
                    },
                ).build()
        }
    }

    fun setUserInfo(
        headPic: String?,
        nickName: String?,
    ) {
        // A null head picture URL is passed as an empty string.
        ImageLoader
            .with(binding.headPic)
            .displayCover(headPic.orEmpty(), binding.headPic)
        binding.nickNameTv.text = nickName.orEmpty()
        binding.nickNameTv.setOnClickListener {
            onNickNameClick(it)
        }
        binding.headPic.setOnClickListener {
            onHeadPicClick(it)
        }
    }

    fun setUserViewStyle(
        boundWidth: Int,
        nickNameTxtSize: Float,
    ) {
        // The params are mutated and then reassigned so the view picks up the new square size.
        binding.headPic.layoutParams =
            binding.headPic.layoutParams.also {
                it.width = boundWidth
                it.height = boundWidth
            }
        binding.nickNameTv.setTextSize(Dimension.SP, nickNameTxtSize)
        // The praise widget's text follows the nickname's size.
        binding.praiseWidget.setTextStyle(5, nickNameTxtSize)
    }

    fun setVideo(
        width: Int,
        height: Int,
        coverUrl: String?,
    ) {
        // Unlike setPic there is no null check: cover, play icon and overlay are always shown, on
        // black rather than white.
        binding.coverImg.isVisible = true
        binding.videoIcon.isVisible = true
        binding.videoCover.isVisible = true
        binding.coverImg.setBackgroundColor(Color.BLACK)
        applyCoverRatio(width, height, coverUrl.orEmpty(), videoScaleMap)
    }

    fun setVoteInfo(voteInfo: List<Topic.VoteDetail>?) {
        // A null or empty list hides the vote section.
        if (voteInfo.isNullOrEmpty()) {
            binding.voteContainer.isGone = true
            return
        }

        binding.voteContainer.isVisible = true
        binding.voteContainer.setVoteItems(voteInfo)
    }

    /**
     * Nickname and head picture both report the same onUserClick.
     */
    private fun onNickNameClick(view: View) {
        callback?.onUserClick()
    }

    private fun onHeadPicClick(view: View) {
        callback?.onUserClick()
    }

    private fun onHotCommentBarClick(view: View) {
        callback?.onHotCommentClick()
    }

    private fun onTailBtnClick(view: View) {
        callback?.onAdClick()
    }

    /**
     * The only place the top tag is shown; hideAllViews hides it again.
     */
    fun showTopTag() {
        binding.topTag.isVisible = true
    }

    /**
     * Events the card reports to its host; each fires only after setCallback has been called.
     */
    interface ContentCallback {
        fun onTitleClick(link: ComplexTextView.Hyperlink)

        fun onUserClick()

        fun onPraiseChanged(
            isPraise: Boolean,
            praiseCount: Int,
        )

        fun onTagClick(
            topic: Tag,
            position: Int,
        )

        fun onHotCommentClick()

        fun onAdClick()
    }
}

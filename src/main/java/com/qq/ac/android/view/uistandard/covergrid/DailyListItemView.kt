/*
 * Renders one entry of a daily comic list: a cover with an optional video player, a title trimmed
 * to fit beside its tags and button, up to two description lines and a comment line. init inflates
 * the layout, binds the child views and routes every click through onClick, which maps it onto an
 * OnItemClickListener2 or starts autoplay. Callers bind data with setViewData, which first hides
 * the player. setVideoInf must come afterward to show the player and register it with
 * AutoPlayManager under the position pair that onClick later replays. setWidth sizes the cover box
 * independently of the data.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.ImageLoader2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AutoPlayBean
import com.qq.ac.android.bean.DailyDetailInfo
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.emoji.bean.ContentSize
import toast.ToastHelper

/*
    每日漫卡列表样式
 */
class DailyListItemView(context: Context) : LinearLayout(context), View.OnClickListener {
    /**
     * Bound from ViewIds.player_frame in init. Its isPlayerShowing decides in onClick whether a
     * tap opens the comic or starts playback.
     */
    private lateinit var playerFrame: DailyTYPlayerFrame
    private lateinit var playerTip: View
    private lateinit var coverImgLayout: View
    private lateinit var coverImg: RoundImageView
    private lateinit var coverImgTag: ImageView
    private lateinit var title: TextView
    private lateinit var collectImg: ImageView
    private lateinit var collectText: TextView
    private lateinit var gradeImg: ImageView
    private lateinit var gradeText: TextView
    private lateinit var descContainer: ViewGroup
    private lateinit var tag1: TextView
    private lateinit var tag2: TextView
    private lateinit var arrowRight: ImageView
    private lateinit var titleContainer: View
    private lateinit var updateProgress: TextView
    private lateinit var comment: TextView

    private lateinit var topSpacer: View
    private lateinit var divider: View

    /**
     * Set only by setWidth, which keeps coverHeight at coverWidth * 44 / 75 alongside it.
     */
    var coverWidth: Int = 0
        private set

    var coverHeight: Int = 0
        private set

    /**
     * Holds (dataPosition, inItemPosition) from setVideoInf and is cleared by hidePlayer. onClick
     * substitutes -1 for each half when it is null.
     */
    private var videoPosition: Pair<Int, Int>? = null
    /**
     * A null or blank vid makes a player-frame tap fall through to onCoverClick instead of
     * starting playback.
     */
    private var vid: String? = null
    private var itemClickListener: OnItemClickListener2? = null


    /**
     * Runs at the start of every setViewData, so a reused view shows no player until setVideoInf
     * is called again.
     */
    private fun hidePlayer() {
        videoPosition = null
        (playerFrame as? RelativeLayout)?.visibility = View.GONE
        (playerTip as? View)?.visibility = View.GONE
    }

    private fun setComment(nickName: String?, content: String?) {
        // Both parts are required; if either is missing, the whole comment line is hidden.
        if (nickName.isNullOrEmpty() || content.isNullOrEmpty()) {
            comment.visibility = View.GONE
        } else {
            comment.visibility = View.VISIBLE
            val nickSpan = ForegroundColorSpan(Color.parseColor("#999999"))
            val contentSpan = ForegroundColorSpan(Color.parseColor("#333333"))
            // The joined text is the nickname, a full-width colon, then the content. For "Ann" and
            // "hi", the nickname span covers 0..4 (name plus colon) and the content span covers
            // 4..6, with indices taken from this raw joined string.
            val mText = nickName + "：" + content
            val emojiText = EmotionUtil.buildEmotionText(context, ContentSize.COMMENT_REPLY, mText)
            emojiText.setSpan(nickSpan, 0, nickName.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            emojiText.setSpan(contentSpan, nickName.length + 1, nickName.length + 1 + content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            comment.text = emojiText
        }
    }

    /**
     * An empty text hides both the icon and the text. An icon of -1 hides only the icon and leaves
     * the text showing.
     */
    private fun setCollectInfo(text: String?, iconResource: Int) {
        // -1 means no icon
        if (text.isNullOrEmpty() || iconResource == -1) {
            collectImg.visibility = View.GONE
        } else {
            collectImg.visibility = View.VISIBLE
            collectImg.setImageResource(iconResource)
        }
        setTextOrHide(text, collectText)
    }



    /**
     * Shared by the tag, button, description and collect setters. Null or empty hides the view
     * instead of leaving text from an earlier binding.
     */
    private fun setTextOrHide(text: String?, textView: TextView) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }

    /**
     * Dispatches on the clicked view's id. coverImg and this view itself have no branch of their
     * own, so they reach else and report a cover click.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == ViewIds.player_tip -> {
                itemClickListener?.onTitleClick()
            }
            v?.id == ViewIds.player_frame -> {
                // A frame tap opens the comic when the player is already running or there is no
                // video; otherwise it tries to start this item's video.
                if (playerFrame.isPlayerShowing() || vid.isNullOrBlank()) {
                    itemClickListener?.onCoverClick()
                } else {
                    // When offline, only a toast is shown and no playback is requested.
                    if (!NetworkStateManager.getInstance().isConnected()) {
                        ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_err))
                    } else {
                        AutoPlayManager.instance.onScenePlay(videoPosition?.first ?: -1, videoPosition?.second ?: -1)
                    }
                }
            }
            v?.id == ViewIds.title_container -> {
                itemClickListener?.onTitleClick()
            }
            else -> {
                itemClickListener?.onCoverClick()
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener2) {
        itemClickListener = listener
    }

    private fun showPlayer() {
        (playerFrame as? RelativeLayout)?.visibility = View.VISIBLE
        (playerTip as? View)?.visibility = View.VISIBLE
    }

    /**
     * Must follow setViewData for the same binding, because setViewData calls hidePlayer, which
     * hides the frame and clears videoPosition.
     */
    fun setVideoInf(dataPosition: Int, inItemPosition: Int, comicId: String, videoInf: DailyDetailInfo.DailyTYVideoInf) {
        videoPosition = Pair(dataPosition, inItemPosition)
        vid = videoInf.vid
        this.showPlayer()
        // The bean carries playerFrame as the host view for AutoPlayManager, with full screen
        // turned off in its UI config.
        val autoPlayBean = AutoPlayBean()
        val player = AutoPlayBean.Player()
        player.playerFrame = playerFrame
        player.reportBusinessId = comicId
        player.reportBusinessType = "comic"
        player.vid = videoInf.vid
        player.scene = 1
        val uiConfig = AutoPlayBean.Player.UIConfig()
        uiConfig.showFullScreen = false
        player.uiConfig = uiConfig
        autoPlayBean.player = player
        autoPlayBean.pos = inItemPosition
        autoPlayBean.state = 1
        // Registered under the same (dataPosition, inItemPosition) pair that onClick later passes
        // to onScenePlay.
        AutoPlayManager.instance.addBean(dataPosition, inItemPosition, autoPlayBean)
    }

    /**
     * Title, tags and button are fitted together: fitTitle charges the same tagList and buttonText
     * that setTags and setButton then display. Each step hides its view when its data is null or
     * empty.
     */
    fun setViewData(title: String,
                    tagList: List<String>?,
                    buttonText: String?,
                    pic: String, picTag: String?,
                    descList: List<String>?,
                    nickName: String?,
                    commentContent: String?,
                    isAd: Boolean?,
                    isFirst:Boolean?) {

        //1.将视频状态设置为false
        hidePlayer()

        //2.将标题`Title`适配到屏幕中
        setTitle(fitTitle(title, tagList, buttonText));

        //3.将标签`tagList`适配到屏幕中
        this.setTags(tagList)

        //5.底部的按钮
        this.setButton(buttonText)

        //6.封面图片
        this.setPic(pic)

        //7.封面图片上的标签
        this.setCoverImgTag(picTag)

        //8.底部的两个标签
        if (descList.isNullOrEmpty()) {
            (descContainer as? ViewGroup)?.visibility = View.GONE
        } else {
            (descContainer as? ViewGroup)?.visibility = View.VISIBLE
            // Ads show only the first entry, with no icon and no second description.
            if (isAd == true) { // 如果广告
                this.setCollectInfo(descList[0], -1)
                this.setSecondDesc(null)
            } else if (descList.size == 2) { //如果存在两个描述
                this.setCollectInfo(descList[0], DrawableRes2.daily_update_collect)
                this.setSecondDesc(descList[1])
            } else { //否则就只有一个描述
                // Also reached when there are three or more entries, of which only the first is
                // shown.
                this.setCollectInfo(descList[0], DrawableRes2.daily_update_desc)
                this.setSecondDesc(null)
            }
        }
        //9.设置评论
        this.setComment(nickName, commentContent)

        //判断是否是第一个Tiem
        if (isFirst == true){
            // The first item drops both the spacer and the divider that init places above the
            // content.
            topSpacer.visibility = View.GONE
            divider.visibility = View.GONE
        }else{
            topSpacer.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        }


    }

    /**
     * The grade icon follows the text and is shown only when descriptor is non-empty.
     */
    private fun setSecondDesc(descriptor: String?) {
        if (descriptor.isNullOrEmpty()) {
            gradeImg.visibility = View.GONE
        } else {
            gradeImg.visibility = View.VISIBLE
        }
        this.setTextOrHide(descriptor, gradeText)
    }

    private fun setPic(picUrl: String?) {
        // A null or empty URL skips loading and clears coverImg.
        if (!picUrl.isNullOrEmpty()) {
            ImageLoader2.getInstance().load(context, picUrl, coverImg)
        } else {
            coverImg.setImageDrawable(null)
        }
    }

    /**
     * The tag image is loaded only when there is a URL; an empty one just hides the view.
     */
    private fun setCoverImgTag(tagPicUrl: String?) {
        if (tagPicUrl.isNullOrEmpty()) {
            coverImgTag.visibility = View.GONE
        } else {
            coverImgTag.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(context, tagPicUrl, coverImgTag)
        }
    }

    private fun setButton(text: String?) {
        this.setTextOrHide(text, updateProgress)
    }

    /**
     * The arrow is shown and hidden together with the title, so an empty result from fitTitle
     * removes both.
     */
    private fun setTitle(text: String?) {
        if (text.isNullOrEmpty()) {
            (title as? TextView)?.visibility = View.GONE
            (arrowRight as? ImageView)?.visibility = View.GONE
        } else {
            (title as? TextView)?.visibility = View.VISIBLE
            (arrowRight as? ImageView)?.visibility = View.VISIBLE
            title.text = text
        }
    }

    /**
     * At most the first two tags are displayed; any further entries are ignored.
     */
    private fun setTags(tags: List<String>?) {
        when {
            tags.isNullOrEmpty() -> {
                tag1.visibility = View.GONE
                tag2.visibility = View.GONE
            }
            tags.size == 1 -> {
                this.setTextOrHide(tags[0], tag1)
                tag2.visibility = View.GONE
            }
            else -> {
                this.setTextOrHide(tags[0], tag1)
                this.setTextOrHide(tags[1], tag2)
            }
        }
    }

    /**
     * Width budget is the screen width minus 30dp. The button takes its text width plus 20dp, and
     * each of the first two tags, if non-empty, takes its text width plus 16dp. If nothing is
     * left, "" is returned, and setTitle then hides the title and arrow. Text sizes come from the
     * inflated views, so this works only after init.
     */
    fun fitTitle(title: String,
                 tags: List<String>?,
                 button: String?): String {
        val paint = Paint()
        // Example at 3x density on a 1080px screen: 1080 - 90 leaves a 990px budget before the
        // button and tags are charged.
        var left = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(30f) + 0.0f
        //计算button的宽度
        if (!button.isNullOrEmpty()) {
            paint.textSize = this.updateProgress.textSize
            // At 3x density, a button text 60px wide costs 60 + 18 + 42 = 120px.
            left -= paint.measureText(button) + ScreenUtils.dpToPx(6f) + ScreenUtils.dpToPx(14f)
        }
        //计算tag的宽度
        if (!tags.isNullOrEmpty()) {
            // Only the first two tags are charged, matching what setTags displays.
            tags.take(2).forEach {
                if (it.isNotEmpty()) {
                    paint.textSize = this.tag1.textSize
                    // Each non-empty tag costs its width plus 16dp. An empty tag costs nothing
                    // because setTextOrHide hides it.
                    left = left - paint.measureText(it) - ScreenUtils.dpToPx(6f) - ScreenUtils.dpToPx(10f)
                }
            }
        }
        if (left <= 0) {
            return ""
        }
        paint.textSize = this.title.textSize
        val titleWidth = paint.measureText(title)
        // The comparison is strict, so a title exactly as wide as the budget is still trimmed.
        if (titleWidth < left) {
            return title
        }
        val end = "..."
        val endWidth = paint.measureText(end)
        // The ellipsis width is reserved first, so the kept prefix plus "..." stays within the
        // budget.
        left -= endWidth
        val widths = FloatArray(title.length)
        paint.getTextWidths(title, widths)
        // Example: with 100px left after the ellipsis and 40px characters, the remainder goes 60,
        // 20, then -20 at index 2, so the first two characters plus "..." are returned.
        for (index in widths.indices) {
            left -= widths[index]
            if (left < 0) {
                return "${title.substring(0, index)}$end"
            }
        }
        // Reached only if the per-character widths add up to less than what remains after the
        // ellipsis.
        return title
    }

    /**
     * Example: 750 gives a 750 x 440 cover box (750 * 44 / 75 with integer division), applied to
     * coverImgLayout through RelativeLayout params with a 10dp top margin.
     */
    fun setWidth(coverWidth: Int) {
        this.coverWidth = coverWidth
        this.coverHeight = coverWidth * 44 / 75
        val params = RelativeLayout.LayoutParams(this.coverWidth, coverHeight)
        // position rule relative to the title row
        org.jetbrains.anko.d_2.a(params, titleContainer)
        params.topMargin = ScreenUtils.dpToPx(10f)
        coverImgLayout.layoutParams = params
    }

    /**
     * onTitleClick comes from the title row and the player tip. onCoverClick comes from the cover,
     * from the item itself and from frame taps that do not start playback.
     */
    interface OnItemClickListener2 {
        fun onTitleClick()
        fun onCoverClick()
    }

    init {
        this.orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(LayoutRes2.daily_cover_layout, this)
        playerFrame = findViewById(ViewIds.player_frame)
        playerTip = findViewById(ViewIds.player_tip)
        coverImgLayout = findViewById(ViewIds.cover_img_layout)
        coverImg = findViewById(ViewIds.cover_img)
        coverImgTag = findViewById(ViewIds.cover_img_tag)
        title = findViewById(ViewIds.title)
        collectImg = findViewById(ViewIds.collect_img)
        collectText = findViewById(ViewIds.collect_text)
        gradeImg = findViewById(ViewIds.grade_img)
        gradeText = findViewById(ViewIds.grade_text)
        descContainer = findViewById(ViewIds.desc_container)
        tag1 = findViewById(ViewIds.tag_1)
        tag2 = findViewById(ViewIds.tag_2)
        arrowRight = findViewById(ViewIds.arrow_right)
        titleContainer = findViewById(ViewIds.title_container)
        updateProgress = findViewById(ViewIds.update_progress)
        comment = findViewById(ViewIds.comment)

        coverImg.setBorderRadiusInDP(4)
        playerTip.setOnClickListener(this)
        titleContainer.setOnClickListener(this)
        coverImg.setOnClickListener(this)
        playerFrame.setOnClickListener(this)
        // Taps on the item outside the listed children land here and reach the else branch of
        // onClick.
        this.setOnClickListener(this)

        // 顶部的空隙
        topSpacer = View(context)
        topSpacer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(20f)
        )
        // The spacer is inserted at index 0, ahead of the inflated content.
        this.addView(topSpacer, 0)

        // 条目之间的分割线
        divider = View(context)
        divider.setBackgroundColor(Color.parseColor("#f4f4f4"))
        divider.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(5f)
        )
        // Also inserted at index 0, so the divider sits above the spacer and both precede the
        // inflated content.
        this.addView(divider, 0)
    }


}

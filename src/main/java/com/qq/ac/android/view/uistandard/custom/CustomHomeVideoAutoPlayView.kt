/*
 * Home-feed card that shows a video cover, title and tip, and registers itself with
 * AutoPlayManager as the frame a player is placed into. The list passed to setData(list) is only
 * stored. bindFirstData then binds its first item: it builds an AutoPlayBean keyed by channel and
 * position, fills the texts and cover, and wires the clicks. Because of this, setChannelId and
 * setPosition must be called before bindFirstData. attach hides the cover and play icon, and
 * detach shows them again.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.autoplay.PlayerFrameHost
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AutoPlayBean
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.report.util.ReportActionRuleMapUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

// 首页视频自动播放卡片
class CustomHomeVideoAutoPlayView : HomeItemCommonView, PlayerFrameHost {

    /**
     * Total horizontal inset, 16dp on each side, taken off the screen width to get the cover
     * width.
     */
    private val sidePadding = ScreenUtils.dpToPx(16f) * 2

    /**
     * Height-to-width factor for the player area; e.g. a 984px width gives (984 *
     * 0.5860058).toInt() = 576px height.
     */
    private val coverRatio = 0.5860058f

    private val coverRadius = 5

    /**
     * Longer titles are cut to this many characters and get "..." appended, so a 20-character
     * title shows 13 characters plus the ellipsis.
     */
    private val titleMaxLength = 13

    private val descMaxLength = 6

    private var playerContainer: FrameLayout? = null
    private var titleView: TextView? = null
    private var clickTipView: TextView? = null
    private var coverView: RoundImageView? = null
    private var playIconView: View? = null

    private var dataList: List<DySubViewActionBase>? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_home_video_auto_play, this)
        playerContainer = findViewById(ViewIds.player_container)
        titleView = findViewById(ViewIds.title)
        clickTipView = findViewById(ViewIds.click_tip)
        coverView = findViewById(ViewIds.cover)
        coverView?.setBorderRadiusInDP(coverRadius)
        playIconView = findViewById(ViewIds.play_icon)

        // The same LayoutParams object is set on both the player container and the cover, so both
        // always share one width and height.
        val params = playerContainer?.layoutParams
        params?.width = ScreenUtils.getScreenWidth() - sidePadding
        params?.let { it.height = (it.width * coverRatio).toInt() }
        playerContainer?.layoutParams = params
        coverView?.layoutParams = params
    }

    /**
     * Repeats the one-argument constructor's inflation and sizing; keep both in step when changing
     * either.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_home_video_auto_play, this)
        playerContainer = findViewById(ViewIds.player_container)
        titleView = findViewById(ViewIds.title)
        clickTipView = findViewById(ViewIds.click_tip)
        coverView = findViewById(ViewIds.cover)
        coverView?.setBorderRadiusInDP(coverRadius)
        playIconView = findViewById(ViewIds.play_icon)

        val params = playerContainer?.layoutParams
        params?.width = ScreenUtils.getScreenWidth() - sidePadding
        params?.let { it.height = (it.width * coverRatio).toInt() }
        playerContainer?.layoutParams = params
        coverView?.layoutParams = params
    }

    /**
     * Throws a NullPointerException if player_container was not found during inflation.
     */
    override fun getPlayerFrame(): FrameLayout = playerContainer!!

    override fun attach() {
        coverView?.visibility = View.GONE
        playIconView?.visibility = View.GONE
    }

    override fun detach() {
        coverView?.visibility = View.VISIBLE
        playIconView?.visibility = View.VISIBLE
    }

    /**
     * Requires an earlier setData(list) with a non-empty list; otherwise get(0) or the !! throws.
     */
    fun bindFirstData() {
        val base = dataList?.get(0)
        setData(base!!)
    }

    private var position: Int = 0

    fun setChannelId(channelId: String) {
        mChannelId = channelId
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun setData(data: List<DySubViewActionBase>) {
        super.setData(data)
        dataList = data

    }

    /**
     * Registers playback first, then sets title, tip, cover and clicks; title and description must
     * be non-null or the !! throws.
     */
    private fun setData(base: DySubViewActionBase) {
        startAutoPlay(base)

        titleView?.let {
            var titleTxt = base.view?.title!!
            if (titleTxt.length > titleMaxLength) {
                titleTxt = titleTxt.substring(0, titleMaxLength) + "..."
            }
            it.text = titleTxt
        }

        clickTipView?.let {
            var descTxt = base.view?.description!!
            if (descTxt.length > descMaxLength) {
                descTxt = descTxt.substring(0, descMaxLength) + "..."
            }
            it.text = descTxt
        }

        ImageLoader2.getInstance().load(context, base.view?.pic, coverView)
        setOnClickListener(ItemClickListener(clickListener, base))
        // Clears any listener left from an earlier bind and makes the cover non-clickable, so with
        // no vid its taps reach the card's own listener; the setOnClickListener below makes it
        // clickable again.
        coverView?.setOnClickListener(null)
        coverView?.isClickable = false
        val vid = base.view?.vid
        if (!vid.isNullOrBlank()) {
            coverView?.setOnClickListener {
                // With no channel id the tap does nothing; startAutoPlay has then registered no
                // bean either.
                mChannelId?.let {
                    // 频道 id 非数字时用其 hashCode 代替
                    val channel = try {
                        it.toInt()
                    } catch (e: Exception) {
                        it.hashCode()
                    }
                    // Uses the same channel key and position that startAutoPlay used when adding
                    // the bean.
                    AutoPlayManager.instance.onScenePlay(channel, position)
                }
            }
        }
    }

    //开始播放
    private fun startAutoPlay(base: DySubViewActionBase) {
        val bean =
            AutoPlayBean()

        bean.pos = position
        bean.player =
            AutoPlayBean.Player().apply {
                this.vid = base.view?.vid
                this.scene = 1
                this.reportBusinessId = ReportActionRuleMapUtil.getActionParamValue(base.action)
                this.reportBusinessType = "comic"
                // Passes this view, a PlayerFrameHost, as the player's frame.
                this.playerFrame = this@CustomHomeVideoAutoPlayView
                this.uiConfig =
                    AutoPlayBean.Player.UIConfig().apply {
                        this.showFullScreen = false
                    }
            }
        bean.state = 1
        // A channel id that parses as Int is used as is, e.g. "12" gives 12; others, such as
        // "abc", use their hashCode. No bean is added when the id is null.
        mChannelId?.let {
            AutoPlayManager.instance.addBean(
                try {
                    it.toInt()
                } catch (e: Exception) {
                    it.hashCode()
                },
                position,
                bean
            )
        }
    }
}

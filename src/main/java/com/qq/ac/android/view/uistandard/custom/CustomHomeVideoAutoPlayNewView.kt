/*
 * Hosts an auto-playing video inside a home card: it sizes a player frame and a cover image to the
 * screen width at a fixed ratio and exposes the frame through getPlayerFrame. setData(list) only
 * stores the items. rebindFirst binds the first item: it registers an AutoPlayBean with
 * AutoPlayManager, loads the cover and wires the clicks. Callers should set the channel id and
 * position first, because registration reads both and skips registering when no channel id is set.
 * attach and detach hide or restore the cover and the play icon.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.autoplay.PlayerFrameHost
import app.image.ImageLoader2 as ImageLoader

import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AutoPlayBean
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.report.util.ReportActionRuleMapUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class CustomHomeVideoAutoPlayNewView : HomeItemCommonView, PlayerFrameHost {
    /**
     * 16dp on each side, so the total width subtracted is twice that.
     */
    private val horizontalMargin = ScreenUtils.dpToPx(16f) * 2
    // 固定高宽比
    private val aspectRatio = 0.5860058f
    private val cornerRadius = 5

    // 视图组件
    private var playerContainer: FrameLayout? = null
    private var coverView: RoundImageView? = null
    private var playIconView: View? = null

    /**
     * List position that is used both as the bean's pos and as the key passed to AutoPlayManager.
     */
    private var position = 0

    private var dataList: List<DySubViewActionBase>? = null

    /**
     * Returns the inflated player container that the auto-play side renders into.
     */
    override fun getPlayerFrame(): FrameLayout = playerContainer!!
    
    /**
     * Both constructors inflate the same layout and apply identical sizing, so changes must be
     * made in both.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_home_video_auto_play_new, this)
        playerContainer = findViewById(ViewIds.player_container)
        coverView = findViewById(ViewIds.cover)
        coverView?.setBorderRadiusInDP(cornerRadius)
        playIconView = findViewById(ViewIds.play_icon)
        val containerParams = playerContainer?.layoutParams
        containerParams?.let { params ->
            params.width = ScreenUtils.getScreenWidth() - horizontalMargin
            // Example: a 1080px screen with a 96px total margin gives width 984 and height (984 *
            // 0.5860058).toInt() = 576.
            params.height = (params.width * aspectRatio).toInt()
        }
        // The same params object goes to the cover, so the cover exactly overlays the player
        // frame.
        playerContainer?.setLayoutParams(containerParams)
        coverView?.setLayoutParams(containerParams)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_home_video_auto_play_new, this)
        playerContainer = findViewById(ViewIds.player_container)
        coverView = findViewById(ViewIds.cover)
        coverView?.setBorderRadiusInDP(cornerRadius)
        playIconView = findViewById(ViewIds.play_icon)
        val containerParams = playerContainer?.layoutParams
        containerParams?.let { params ->
            params.width = ScreenUtils.getScreenWidth() - horizontalMargin
            params.height = (params.width * aspectRatio).toInt()
        }
        playerContainer?.setLayoutParams(containerParams)
        coverView?.setLayoutParams(containerParams)
    }

    /**
     * Builds a bean for scene 1 with the item's vid, full-screen control off and state 1, and
     * points its frame at this view.
     */
    private fun startAutoPlay(data: DySubViewActionBase) {
        val bean = AutoPlayBean()
        bean.pos = position
        val player = AutoPlayBean.Player()
        player.vid = data.view?.vid
        player.scene = 1
        player.reportBusinessId = ReportActionRuleMapUtil.getActionParamValue(data.action)
        player.reportBusinessType = "comic"
        player.playerFrame = this
        bean.player = player
        val uiConfig = AutoPlayBean.Player.UIConfig()
        uiConfig.showFullScreen = false
        player.uiConfig = uiConfig
        bean.state = 1

        // 频道 id 不是数字时使用其哈希值
        mChannelId?.let {
            // The key is the numeric channel id, or its hashCode when toInt throws. For example,
            // "12" gives 12, while a non-numeric id gives its hash.
            AutoPlayManager.instance
                .setAutoPlayBean(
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

    /**
     * Binds the first stored item; it needs a prior setData(list) call with at least one item.
     */
    fun rebindFirst() {
        setData(dataList!![0])

    }

    /**
     * Called when the player frame is released; it shows the cover and play icon again in place of
     * the video.
     */
    override fun detach() {
        // 显示封面和播放按钮
        coverView?.visibility = VISIBLE
        playIconView?.visibility = VISIBLE
    }

    /**
     * Called when the player takes the frame; it hides the cover so the video shows through.
     */
    override fun attach() {
        // 隐藏封面和播放按钮
        coverView?.visibility = GONE
        playIconView?.visibility = GONE
    }

    fun setChannelId(channelId: String) {
        mChannelId = channelId
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Only stores the list; no playback or image work happens until rebindFirst.
     */
    override fun setData(data: List<DySubViewActionBase>) {
        super.setData(data)
        this.dataList = data
    }

    /**
     * A per-item bind, distinct from the list override, that starts auto-play registration before
     * loading the cover.
     */
    private fun setData(data: DySubViewActionBase) {
        startAutoPlay(data)
        ImageLoader.getInstance().load(context, data.view?.pic, coverView)
        setOnClickListener(ItemClickListener(clickListener, data))
        // Clears any earlier cover click handler and clickability, so a card bound to an item
        // without a vid doesn't keep an old handler. Clicks then fall through to the card's
        // ItemClickListener.
        coverView?.setOnClickListener(null)
        coverView?.isClickable = false
        data.view?.vid?.let {
            if (it.isNotBlank()) {
                // Only for a non-blank vid: the cover becomes clickable again and asks
                // AutoPlayManager to play at this position, using the same channel key as
                // registration.
                coverView?.setOnClickListener {
                    mChannelId?.let { channelId ->
                        AutoPlayManager.instance
                            .playOnClick(
                                try {
                                    channelId.toInt()
                                } catch (e: Exception) {
                                    channelId.hashCode()
                                },
                                position
                            )
                    }
                }
            }
        }    }
}

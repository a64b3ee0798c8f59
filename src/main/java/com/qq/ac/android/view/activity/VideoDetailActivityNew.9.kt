package com.qq.ac.android.view.activity

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.presenter.HistoryPresenter
import com.qq.ac.android.presenter.VideoDetailPresenter
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.VideoHotWordsResponse
import com.qq.ac.android.core.helper.ActivityHelper
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.view.ContainsEmojiEditText
import com.qq.ac.android.view.IdentityVerifyView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.callback.AdapterActionListener
import com.qq.ac.android.view.callback.CommentView
import com.qq.ac.android.view.callback.PlayerStateCallback
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.liteav.play.superplayer.ad.TCVodSuspendAdImpl
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import java.util.Properties
import org.json.JSONObject

class VideoDetailActivityNew: BaseActionBarActivity(), ShareUtil.LoginListener, ShareBtnView.OnShareClickListener
, CommentView, AdapterActionListener, PlayerStateCallback {

    private var presenter: VideoDetailPresenter? = null
    private var historyPresenter: HistoryPresenter? = null
    private var adapter: VideoDetailAdapter? = VideoDetailAdapter(this, this)
    // -1 means no episode is selected yet.
    private var cartoonIndex: Int = -1
    private var fragmentIndex = -1
    private var mediaPlayerFactory: CMediaPlayerFactory? = null
    private var mediaPlayer: CM_IMediaPlayer? = null
    private var cartoonHistory: CartoonHistory? = null
    private var isFirstLoad = true
    private var isCollected = false
    private var isFullScreen = false
    private var isCommentShowing = false
    private var isDataLoaded = false
    private var activityHelper: ActivityHelper? = null
    private var enterTime: Long = 0
    private var delayMillis: Long = 200L
    private var page = 1
    private var headerView: View? = null
    private var scrollY = 0
    // Converted from dp once, when the activity is constructed.
    private var headerHeight = DensityUtil.dp2px(200f)
    private var titleBarHeight = DensityUtil.dp2px(50f)
    // Lazy lookups run on first access, which must come after the content view is set, or
    // findViewById returns null.
    val recyclerView by lazy { findViewById<RefreshRecyclerview>(R.id.recycler) }
    private val shareBtnView by lazy { findViewById<ShareBtnView>(R.id.view_share) }
    private val clickView by lazy { findViewById<View>(R.id.click_view) }
    private val actionBarBackground by lazy { findViewById<View>(R.id.actionbar_background) }
    private val backView by lazy { findViewById<View>(R.id.back) }
    private val topBarComment by lazy { findViewById<ViewGroup>(R.id.top_bar_comment) }
    private val commentBar by lazy { findViewById<View>(R.id.video_coll_frame) }
    private val collectIcon by lazy { findViewById<ImageView>(R.id.video_coll_icon) }
    private val collectText by lazy { findViewById<TextView>(R.id.video_coll_txt) }
    private val commentHintBar: View by lazy { findViewById<View>(R.id.video_share_frame) }
    private val bottomBar by lazy { findViewById<View>(R.id.video_comment_frame) }
    private val commentInput by lazy { findViewById<ContainsEmojiEditText>(R.id.edit_comment) }
    private val btnFace by lazy { findViewById<ImageView>(R.id.btn_face) }
    private val btnSend by lazy { findViewById<View>(R.id.btn_send) }
    private val identityVerifyView3 by lazy { findViewById<IdentityVerifyView>(R.id.identityVerifyView) }
    private val placeholderLoading by lazy { findViewById<LoadingCat>(R.id.placeholder_loading) }
    private val placeholderError by lazy { findViewById<RelativeLayout>(R.id.placeholder_error) }
    private val retryButton by lazy { findViewById<View>(R.id.retry_button) }
    private val testNetdetect by lazy { findViewById<View>(R.id.test_netdetect) }
    private val ivErrorBack by lazy { findViewById<ThemeIcon>(R.id.iv_error_back) }
    private val playerContainer by lazy { findViewById<FrameLayout>(R.id.player) }

    companion object {
        /**
         * A static field for Java callers, shared by every instance and read on each report.
         */
        @JvmField
        var traceId: String? = null
    }

    private val content: String

    private fun getEpisodeTitle(): String? {
        try {
            if (isSeasonPending()) {
                // While a season is pending, the title comes from fragment_list rather than from
                // the season's cartoon_list.
                val fragment = adapter?.getVideoDetail()?.fragment_list?.get(fragmentIndex)
                if (fragment != null) {
                    return fragment.vid_title
                }
                return ""
            }
            // With more than one season, the season title is put in front. For example, season
            // "S2" and episode title "3" give "S2 3集". With a single season, only the episode part
            // is shown.
            return if ((adapter?.getVideoDetail()?.cartoon?.size ?: 0) > 1) {
                val item = adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.cartoon_list?.get(cartoonIndex)
                return if (TextUtils.isEmpty(item?.vid_title)) {
                    adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + item?.vid_desc
                } else if (isAllDigits(item?.vid_title!!)) {
                    adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + item?.vid_title + "集"
                } else {
                    adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + item?.vid_title
                }
            } else {
                val item = adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.cartoon_list?.get(cartoonIndex)
                return if (TextUtils.isEmpty(item?.vid_title)) {
                    item?.vid_desc
                } else if (isAllDigits(item?.vid_title!!)) {
                    item?.vid_title + "集"
                } else {
                    item?.vid_title
                }
            }
        } catch (e: Exception) {
            return ""
        }
    }

    private fun showSuspendAd(content: String?) {
        // A null content shows no ad.
        content?.let {
            TCVodSuspendAdImpl.getInstance().addSuspendAd(this, it)
        }
    }

    override fun onHotWordsLoaded(response: VideoHotWordsResponse) {
        mediaPlayer?.setVideoHotWordInfo(response.data)
    }

    override fun clearHotWords() {
        // Passing null clears the player's hot words. Both hot-word callbacks do nothing while
        // there is no player.
        mediaPlayer?.setVideoHotWordInfo(null)
    }

    fun reportAnimationClick(title: String, name: String, animation_id: String, video_id: String) {
        try {
            val pro = Properties()
            pro.put("page_id", "AnimationDetailPage") // 表示 页面
            val itemInfo = JSONObject()
            val view = JSONObject() // 表示 控件
            val action = JSONObject() // 表示 执行
            val params = JSONObject() // 表示 参数

            view.put("title", title)
            params.put("animation_id", animation_id)
            params.put("video_id", video_id)

            action.put("name", name)
            action.put("params", params)

            itemInfo.put("view", view)
            itemInfo.put("action", action)

            // item_info is sent as a JSON string, for example
            // {"view":{"title":t},"action":{"name":n,"params":{"animation_id":a,"video_id":v}}}.
            pro.put("item_info", itemInfo.toString())
            // Properties is a Hashtable and rejects null values, so while traceId is unset this
            // put throws and the catch skips the report.
            pro.put("trace_id", traceId)
            ReportUtil.reportAction(pro)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDataReset() {
    }

    override fun onLoadError(errMsg: String?) {
    }

    override fun onShareResult(errCode: String?) {
    }

    override fun onPlayStart() {

    }

    override fun onPlayEnd() {

    }

}

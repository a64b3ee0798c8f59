package com.qq.ac.android.view.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.bean.CartoonCollect
import com.qq.ac.android.bean.VideoDetailResponse
import com.qq.ac.android.library.ToastUtil
import com.qq.ac.android.library.db.dao.HistoryDao
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.library.util.ServerTimeUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.library.util.bindView
import com.qq.ac.android.presenter.HistoryPresenter
import com.qq.ac.android.readengine.bean.response.VideoUserRecordReponse
import com.qq.ac.android.view.ActionSheet
import com.qq.ac.android.view.CommentPanel
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfaces.AdapterActionListener
import com.qq.ac.android.view.interfaces.CommentView
import com.qq.ac.android.view.interfaces.PlayerStateCallback
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory

class VideoDetailActivityNew : BaseActionBarActivity(), ShareUtil.LoginListener, ShareBtnView.OnShareClickListener, CommentView, AdapterActionListener, PlayerStateCallback {
    /**
     * traceId lives in the companion, so it is shared by all instances, and the last intent read
     * overwrites it.
     */
    companion object {
        @JvmField
        var traceId: String? = null

    }

    private var cartoonId: String? = null
    private var cartoonVid: String? = null
    private var playTime: String? = null
    private var presenter: HistoryPresenter? = null
    private var mediaPlayerFactory: CMediaPlayerFactory? = null
    private var mediaPlayer: CM_IMediaPlayer? = null
    private var commenting: Boolean = false
    private var interceptVisible: Boolean = false
    private var isCollected: Boolean = false

    private var commentLoading = false
    private var isCollected2: Boolean = false
    private var hasReportedCommentView: Boolean = false
    private var isLoginPending: Boolean = false
    private var commentPanel: CommentPanel? = null
    private var actionSheet :ActionSheet? = null
    private val videoCollFrame: View? by bindView<View>(R.id.video_coll_frame)
    private val videoCollText: TextView by bindView<TextView>(R.id.video_coll_txt)
    private val videoCommentFrame: View? by bindView<View>(R.id.video_comment_frame)
    private val editComment: ContainsEmojiEditText by bindView<ContainsEmojiEditText>(R.id.edit_comment)
    private val btnFace: ImageView? by bindView<ImageView>(R.id.btn_face)
    private val identityVerifyView: IdentityVerifyView by bindView<IdentityVerifyView>(R.id.identityVerifyView)

    // Reports the comment list exposure once, when it has comments and the list is scrolled past the first item
    fun reportCommentView() {
        try {
            val manager = recyclerView?.layoutManager as? LinearLayoutManager
            manager?.findFirstVisibleItemPosition()
            // A missing manager counts as 0, and NO_POSITION is -1, so neither one reports.
            if ((manager?.findLastVisibleItemPosition() ?: 0) > 0) {
                // A null adapter or comment list throws on !!; the catch below swallows it and
                // nothing is reported.
                if (adapter?.getCommentList()?.size!! > 0 && !hasReportedCommentView) {
                    ReportUtil.reportExposure("AnimationDetailPage", 0, "-1", 0, "-1", -1, "{\"action\":{\"name\":\"animation/comment/view\"}}", traceId)
                    // Set only after a report, so exposure is sent at most once per activity
                    // instance.
                    hasReportedCommentView = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toggleCommentPanel(show: Boolean, y: Int) {
        if (show) {
            if (actionSheet == null) {
                // Created once and reused; the anchor y is shifted down by the status bar height.
                actionSheet = ActionSheet(this, editComment, y + DensityUtil.getStatusBarHeight())
                actionSheet?.setOnDismissListener{
                    actionSheet?.firstTab?.isClickable = true
                    actionSheet?.secondTab?.isClickable = true
                }
            }
            commentHintBar?.visibility = View.GONE
            videoCommentFrame?.visibility = View.GONE
            videoCollFrame?.visibility = View.GONE
            btnFace?.visibility = View.VISIBLE
            btnSend?.visibility = View.VISIBLE

            // Records whether playback was running when the panel opened.
            isLoginPending = mediaPlayer?.isPlaying ?: false
            editComment.hint = "添加评论"
        } else {
            // The face icon is reset only when the sheet was actually showing.
            if (actionSheet != null && actionSheet!!.isShowing) {
                actionSheet?.dismiss()
                btnFace?.setImageResource(R.drawable.choose_emotion)
            }
            commentHintBar?.visibility = View.VISIBLE
            videoCommentFrame?.visibility = View.VISIBLE
            videoCollFrame?.visibility = View.VISIBLE
            btnFace?.visibility = View.GONE
            btnSend?.visibility = View.GONE
            editComment.hint = "写评论，接受众人膝盖"
        }
        // isCollected follows panel visibility only; the collect button is driven by isCollected2.
        isCollected = show
    }
    private var adapter: VideoDetailAdapter? = VideoDetailAdapter(this, this)
    private var cartoonGroupIndex: Int = -1
    private var cartoonIndex: Int = -1
    private var autoPlay: Boolean = true
    private var animationDuration = 200L
    private var pageIndex: Int = 1
    private var expandedHeight = DensityUtil.dp2px(200.0f)
    private var isActive = false
    private fun collectOrUncollect() {
        // The network check comes before the login check, so offline users get the error toast,
        // not the login screen.
        if (NetWorkManager.getInstance().isNetworkAvailable()) {
            if (LoginManager.getInstance().isLogin()) {
                try {
                    if (!isCollected2) {
                        // id stays "0" when the lookup throws; with both indices still at their
                        // initial -1, get(-1) throws, so the collect request carries episode id 0.
                        var id = "0"
                        try {
                            id = adapter?.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.cartoon_list?.get(cartoonIndex)?.id!!
                        } catch (e: Exception) {
                        }

                        val playtime = mediaPlayer?.currentPostion?.toInt() ?: 0
                        // The timestamp is in seconds: 1_700_000_123_456 ms becomes 1_700_000_123.
                        // A null cartoonId or a non-numeric id throws here, and the outer catch
                        // drops the request silently.
                        presenter?.collect(cartoonId!!, 2, 0, id.toInt(), playtime, 1, System.currentTimeMillis() / 1000)
                    } else {
                        presenter?.cancelCollect(cartoonId.toString(), 2)
                    }
                } catch (e: Exception) {
                }

                // This click report sits outside the try, so it is sent even when the collect or
                // cancel call threw.
                ReportUtil.reportClick("AnimationDetailPage", -1, "-1", -1, "-1", 0, "{\"action\":{\"name\":\"animation/collection\"}}", traceId, null)
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        } else {
            ToastUtil.showErrorToast(R.string.net_error)
        }
    }

    private fun scrollToCommentList() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Position 1 is the first item after the top one, placed 30dp below the list's top edge.
        layoutManager.scrollToPositionWithOffset(1, DensityUtil.dp2px(30.0f))
    }

    private var atListTop = false

    fun setAtListTop(atListTop: Boolean) {
        this.atListTop = atListTop
    }

    // Shrinks the paused player when the list is scrolled up and expands it again once the list is back at its top
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // Moves of 2dp or less take the else branch and are treated like upward or idle
                // movement.
                if (dy > DensityUtil.dp2px(2.0f)) {
                    if (!isCommenting) {
                        // Shrinking needs a paused player and a frame at exactly commentMinHeight.
                        if ((mediaPlayer?.isPausing ?:false) && videoContentFrame.height == commentMinHeight) {
                            shrinkVideoFrame()
                            // While isCommenting stays true, this listener makes no further shrink
                            // or expand.
                            isCommenting = true
                        }
                    }
                } else {
                    // canScrollVertically(-1) is false only when the list is at its top, so the
                    // frame can expand only there.
                    if (isCommenting || view!!.canScrollVertically(-1)) {
                        return
                    }

                    if ((mediaPlayer?.isPausing ?: false) && videoContentFrame.height < commentMinHeight) {
                        expandVideoFrame()
                        isCommenting = true
                    }
                }
            }

            override fun onScrollStateChanged(view: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(view, newState)
                // newState 0 is the idle state, so expansion is retried once a fling or drag ends
                // at the top.
                if (!isCommenting && newState == 0) {
                    if (!view!!.canScrollVertically(-1) && (mediaPlayer?.isPausing ?: false) && videoContentFrame.height < commentMinHeight) {
                        expandVideoFrame()
                        isCommenting = true
                    }
                }

                // This is true whenever scrolling has stopped, wherever the list rests.
                setAtListTop(newState == 0)
            }
        }
    }

    private fun recordTouchY(ev: MotionEvent, y: Float) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> ev.y
        }
    }

    fun loadVideoComments() {
        if (presenter == null) {
            presenter = HistoryPresenter(this)
        }

        showLoading()
        if (LoginManager.getInstance().isLogin()) {
            identityVerifyView.checkVerifyState()
        }

        presenter?.loadUserRecord(cartoonId)
    }

    fun readIntentExtras() {
        cartoonId = intent.getStringExtra("STR_MSG_CARTOON_ID")
        cartoonVid = intent.getStringExtra("STR_MSG_CARTOON_VID")
        // A missing extra gives the string "0".
        playTime = intent.getLongExtra("STR_MSG_CARTOON_PLAY_TIME", 0L).toString()
        traceId = intent.getStringExtra("STR_MSG_TRACE_ID")

        // finish() only schedules closing; callers of this method keep running after the return.
        if (cartoonId.isNullOrEmpty()) {
            finish()
            return
        }
    }


    override fun onCollectFailed(errorCode: Int) {
        // -115 is the one code mapped to the collection-limit message; every other code gets the
        // generic failure toast.
        if (errorCode == -115) {
            ToastUtil.showToast(this, R.string.collection_exceeds_the_upper_limit)
        } else {
            ToastUtil.showErrorToast(activity, "添加收藏失败")
        }
    }

    override fun onCollectSuccess() {
        isCollected2 = true
        updateCollectButton()
        addToCollection()
    }

    private fun addToCollection() {
        try {
            // A null or non-numeric cartoonId throws, and no local record is written.
            val collect = CartoonCollect(cartoonId!!.toInt())
            collect.setCover_url(adapter?.getVideoDetail()?.cover_url)
            collect.setCreate_time(ServerTimeUtil.getServerTime())
            collect.setTitle(adapter?.getVideoDetail()?.title)
            collect.setLated_seqno(adapter?.getVideoDetail()?.lated_seqno ?: 0)
            collect.setType("v_cloud")
            collect.setUpdate_info(adapter?.getVideoDetail()?.update_info)
            HistoryDao.addCollect(collect)
        } catch (e: Exception) {
        }
    }

    override fun onUncollectSuccess() {
        isCollected2 = false
        updateCollectButton()
        HistoryDao.deleteCollect(cartoonId!!)
    }

    override fun onUserRecordLoaded(reponse: VideoUserRecordReponse?) {
        // Only coll_state 2 counts as collected; a null response or data reads as not collected.
        isCollected2 = reponse?.getData()?.getColl_state() == 2
        updateCollectButton()
    }

    private fun updateCollectButton() {
        if (isCollected2) {
            collectIcon.setImageResource(R.drawable.video_colled)
            videoCollText.setText("已收藏")
            addToCollection()
        } else {
            collectIcon.setImageResource(R.drawable.video_uncoll)
            videoCollText.setText("收藏")
        }
    }

    private fun hasCartoonWithVid(vid: String): Boolean {
        val cartoons = adapter?.getVideoDetail()?.cartoon
        val fragments = adapter?.getVideoDetail()?.fragment_list
        var cartoon1: VideoDetailResponse.Cartoon? = null
        if (cartoons != null) {

            for (group in cartoons) {
                // The loop scans every group, so a vid found in a later group replaces an earlier
                // match.
                val cartoon = group.cartoon_list.firstOrNull { it.vid == vid }
                if (cartoon != null) {
                    cartoon1 = cartoon
                }
            }
        }

        // Fragments are searched only when no episode matched.
        if (cartoon1 == null && fragments != null) {
            cartoon1 = fragments.firstOrNull { it.vid == vid }
        }

        return cartoon1 != null
    }

    private fun getFirstCartoon(): VideoDetailResponse.Cartoon? {
        val cartoons = adapter?.getVideoDetail()?.cartoon
        val fragments = adapter?.getVideoDetail()?.fragment_list
        if (cartoons != null && cartoons.size > 0) {
            // Throws if the first group's cartoon_list is empty, even when later groups have
            // entries.
            return cartoons[0].cartoon_list[0]
        }

        if (fragments != null && fragments.size > 0) {
            return fragments[0]
        }

        return null
    }



}

package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.PopupWindow
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.library.db.dao.HistoryDao
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.navigation.ActivityNavigator
import com.qq.ac.android.library.util.CartoonHistoryManager
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.presenter.HistoryPresenter
import com.qq.ac.android.readengine.bean.response.VideoComment
import com.qq.ac.android.view.ActionSheet
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfaces.AdapterActionListener
import com.qq.ac.android.view.interfaces.CartoonVideoListener
import com.qq.ac.android.view.interfaces.CommentView
import com.tencent.liteav.play.superplayer.ad.TCVodSuspendAdImpl
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.tauth.Tencent
import java.util.ConcurrentModificationException

public class VideoDetailActivityNew: BaseActionBarActivity(), ShareUtil.LoginListener, ShareBtnView.OnShareClickListener, CartoonVideoListener, CommentView, AdapterActionListener {
    
    private val videoCommentFrame: View? by lazy { findViewById<View>(R.id.video_comment_frame) }
    private val playerView: View? by lazy { findViewById<View>(R.id.player) }
    private var cartoonId: String? = null
    private var cartoonVid: String? = null
    private var playTime: String? = null
    private var mediaPlayer: CM_IMediaPlayer? = null
    private var presenter: HistoryPresenter? = null
    private var adapter: VideoDetailAdapter? = VideoDetailAdapter(this, this)
    private var cartoonIdsByList = SparseArray<ArrayList<String>>()
    private var cartoonGroupIndex = -1
    private var cartoonIndex = -1
    private var fragmentIndex = -1
    private var popupWindow: PopupWindow? = null
    private var cartoonHistory: CartoonHistory? = null
    private var lastTime: Long = 0
    private var collapsedHeight = 0
    private var autoPlay = true
    private var bottomBarHeight = DensityUtil.dp2px(50f)
    private var actionSheet: ActionSheet? = null
    private var recyclerView: RecyclerView? = null

    companion object

    /**
     * Both indices use -1 for "not selected".
     */
    private fun hasSelection(): Boolean {
        return cartoonGroupIndex != -1 && cartoonIndex != -1
    }

    /**
     * A fragment index without an episode index means a season choice is still in progress.
     */
    private fun isSeasonPending(): Boolean {
        return cartoonIndex == -1 && fragmentIndex != -1
    }


    override fun showContent() {
        placeholderLoading?.visibility = View.GONE
        placeholderError?.visibility = View.VISIBLE
        ivErrorBack.visibility = View.VISIBLE
    }

    fun requestHistory() {
        val networkManager = NetWorkManager.getInstance()
        // A network state of 0 is handled as no connection and nothing is requested.
        if (networkManager.getNetworkState() == 0) {
            onNoNetwork()
            return
        }
        val playVid = cartoonHistory?.playVid
        if (!playVid.isNullOrEmpty()) {
            presenter?.getVideoPlayInfo(cartoonId, playVid!!)
        }
    }

    fun replayFromStart() {
        val networkManager = NetWorkManager.getInstance()
        if (networkManager.getNetworkState() == 0) {
            onNoNetwork()
            return
        }
        val playVid = cartoonHistory?.playVid
        if (!playVid.isNullOrEmpty()) {
            // Replay restarts from the beginning by zeroing playTime before the play info is
            // requested.
            cartoonHistory?.playTime = 0.0f.toString()
            presenter?.getVideoPlayInfo(cartoonId, playVid!!)
        }
    }

    /**
     * An empty string has no non-digit character and returns true.
     */
    fun isAllDigits(str: String): Boolean {
        var i = str.length
        while (--i >= 0) {
            if (!Character.isDigit(str.get(i))) {
                return false
            }
        }
        return true
    }

    override fun onHostClick(bean: VideoComment?, position: Int) {
        ActivityNavigator.startUserHomePage(this, false, bean?.host_qq)
        // Remember the clicked row so onResume can refresh it.
        collapsedHeight = position
    }

    override fun onReplyClick(bean: VideoComment?, position: Int) {
        ActivityNavigator.startVideoCommentDetail(this, cartoonId, bean?.comment_id, true)
        collapsedHeight = position

    }

    override fun onCommentClick(bean: VideoComment?, position: Int) {
        ActivityNavigator.startVideoCommentDetail(this, cartoonId, bean?.comment_id, false)
        collapsedHeight = position

    }

    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    private val appId: String = "YOUR_APP_ID"

    override fun onResume() {
        super.onResume()
        // While the splash is showing, playback is left paused and onSplashDismiss resumes it
        // instead.
        if (!isShowingSplash() && mediaPlayer != null && autoPlay) {
            mediaPlayer!!.resume()
        }
        // collapsedHeight holds the adapter position of the last clicked comment, so that row is
        // refreshed on return.
        adapter?.notifyItemChanged(collapsedHeight)
    }

    override fun onSplashDismiss() {
        if (mediaPlayer != null && autoPlay) {
            mediaPlayer!!.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        saveHistory()
        mediaPlayer?.pause()
    }

    fun saveHistory() {
        // History is written only when no season is pending (fragmentIndex is -1) and both group
        // and episode indices are set.
        if (fragmentIndex == -1 && hasSelection()) {
            val seasonIndex = findSeasonIndex()
            cartoonHistory?.playTime = mediaPlayer?.currentPostion?.toString()
            cartoonHistory?.seasonTitle = adapter?.getVideoDetail()?.cartoon?.get(seasonIndex)?.title
            cartoonHistory?.title = adapter?.getVideoDetail()?.title
            cartoonHistory?.seqNo = adapter?.getVideoDetail()?.cartoon?.get(seasonIndex)?.cartoon_list?.get(cartoonIndex)?.seq_no
            cartoonHistory?.id = adapter?.getVideoDetail()?.cartoon?.get(seasonIndex)?.cartoon_list?.get(cartoonIndex)?.id
            if (cartoonHistory != null) {
                // Season number counts from the end of cartoonIdsByList and is clamped at 0. With
                // 3 lists and playVid under key 0 this gives 2. If playVid is in no list,
                // findSeasonIndex() gives -1 and this gives 3.
                var seasonNo = cartoonIdsByList.size() - 1 - findSeasonIndex()
                if (seasonNo < 0) {
                    seasonNo = 0
                }
                cartoonHistory?.seasonNo = seasonNo.toString()
                cartoonHistory?.type = "v_cloud"
                cartoonHistory?.updateInfo = adapter?.getVideoDetail()?.update_info
                cartoonHistory?.pic = adapter?.getVideoDetail()?.cover_url
                cartoonHistory?.length = mediaPlayer?.duration?.toString()
                val size = adapter?.getVideoDetail()?.cartoon?.size ?: 0
                val bean = adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.cartoon_list?.get(cartoonIndex)
                // With at most one season the label is the episode title alone. With several
                // seasons it is prefixed by the season title and a space. An all-digit vid_title
                // gets "集" appended, so season "S2" with vid_title "12" gives "S2 12集". An empty
                // vid_title falls back to vid_desc.
                val num = if (size <= 1) {
                    if (TextUtils.isEmpty(bean?.vid_title)) {
                        bean?.vid_desc
                    } else {
                        if (isAllDigits(bean?.vid_title!!)) { bean?.vid_title + "集" } else { bean?.vid_title }
                    }
                } else {
                    if (TextUtils.isEmpty(bean?.vid_title)) {
                        adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + bean?.vid_desc
                    } else {
                        if (isAllDigits(bean?.vid_title!!)) {
                            adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + bean?.vid_title + "集"
                        } else {
                            adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + bean?.vid_title
                        }
                    }
                }
                cartoonHistory?.playInfo = num
                // Overwrites the player duration set above, so the episode's own length is what
                // gets stored.
                cartoonHistory?.length = adapter?.getVideoDetail()?.cartoon?.get(seasonIndex)?.cartoon_list?.get(cartoonIndex)?.length
                cartoonHistory?.playState = mediaPlayer?.playState ?: 0
                // Stored as whole seconds since the epoch, not milliseconds.
                cartoonHistory?.lastPlayTime = (System.currentTimeMillis() / 1000).toString()
                CartoonHistoryManager.addHistory(cartoonHistory)
            }
        }
        // Runs whether or not a record was written, so cartoonHistory keeps playTime "0" after
        // every pause.
        cartoonHistory?.playTime = "0"
    }

    /**
     * Returns the key, not the position, of the list holding cartoonHistory's playVid. Later
     * matches overwrite earlier ones, so the last matching list wins. Returns -1 when no list
     * holds it.
     */
    private fun findSeasonIndex(): Int {
        if (cartoonIdsByList != null) {
            var season: Int = -1
            val size = cartoonIdsByList.size()
            for (i in 0 until size) {
                // The list must not change while it is being searched
                if (size != cartoonIdsByList.size()) {
                    throw ConcurrentModificationException()
                }
                val index = cartoonIdsByList.keyAt(i)
                val ids = cartoonIdsByList.valueAt(i)
                if (ids.contains(cartoonHistory?.playVid)) {
                    season = index
                }
            }
            return season
        }
        return -1
    }

    override fun onBackPressed() {
        // In play mode 2 the back press only switches the mode and is consumed; the screen stays
        // open.
        if (mediaPlayer != null) {
            val playMode = mediaPlayer!!.playMode
            // Switch the player from play mode 2 back to mode 1 before leaving
            if (playMode == 2) {
                mediaPlayer!!.requestPlayMode(1)
                return
            }
        }
        // Open popups are dismissed one per back press before the activity is left.
        if (popupWindow != null && popupWindow!!.isShowing()) {
            popupWindow!!.dismiss()
        } else {
            if (actionSheet != null && actionSheet!!.isShowing()) {
                actionSheet!!.dismiss()
            } else {
                super.onBackPressed()
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A history entry still flagged temporary is removed when the screen is destroyed. The
        // flag is cleared before the delete.
        if (!TextUtils.isEmpty(cartoonId)) {
            val result = HistoryDao.isTemporary(cartoonId!!)
            if (result) {
                HistoryDao.setTemporary(cartoonId!!, false)
                HistoryDao.deleteHistory(cartoonId!!)
            }
        }
        mediaPlayer?.release()
        BroadcastManager.unregisterLoginStateReceiver(activity, loginStateReceiver)
        ShareUtil.removeLoginListener(this)
        TCVodSuspendAdImpl.getInstance().onClear()
        unregisterEvents()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hand the result of request 10103 to the Tencent SDK
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener)
        }
    }

    override fun shareToWeChat() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToWeChat(this, shareActivities, true, false, null)
    }

    override fun shareToWeChatTimeline() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToWeChat(this, shareActivities, false, false, null)
    }

    override fun shareToQq() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToQQ(this, shareActivities)
    }

    override fun shareToQzone() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToQzone(this, shareActivities)
    }

    override fun shareToOther() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToOther(this, shareActivities, null)
    }

    /**
     * When no current cartoon is found, an empty ShareActivities is returned with no fields set.
     */
    private fun buildshareActivities(): ShareActivities {
        val shareActivities = ShareActivities()
        val bean = findCurrentCartoon()
        if (bean != null) {
            shareActivities.title = adapter?.getVideoDetail()?.share_title
            shareActivities.content = adapter?.getVideoDetail()?.share_desc
            shareActivities.pageurl = "http://m.comic.example/event/qcloudPlayer/index.shtml?cartoon_id=" + cartoonId + "&video_id=" + bean.vid
            shareActivities.imgurl = bean.cover_url
        }
        return shareActivities
    }

}

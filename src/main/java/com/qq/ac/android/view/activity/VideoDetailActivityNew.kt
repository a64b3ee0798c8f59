package com.qq.ac.android.view.activity

import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.presenter.VideoDetailPresenter
import com.qq.ac.android.presenter.HistoryPresenter
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.core.helper.ActivityHelper
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.library.util.ViewFinder
import com.qq.ac.android.view.ActionSheet
import com.qq.ac.android.view.CommentPanel
import com.qq.ac.android.view.ContainsEmojiEditText
import com.qq.ac.android.view.IdentityVerifyView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfaces.CommentView
import com.qq.ac.android.view.interfaces.AdapterActionListener
import com.qq.ac.android.view.interfaces.PlayerStateCallback
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory

class VideoDetailActivityNew : BaseActionBarActivity(), ShareUtil.LoginListener, ShareBtnView.OnShareClickListener, CommentView, AdapterActionListener, PlayerStateCallback {
    /**
     * Each lazy delegate runs its ViewFinder once, on first read, and keeps that result for the
     * life of this activity instance.
     */
    private val recycler: RefreshRecyclerview by lazy(ViewFinder(this, R.id.recycler))
    private val viewShare: ShareBtnView by lazy(ViewFinder(this, R.id.view_share))
    private val click_view: View by lazy(ViewFinder(this, R.id.click_view))
    private val actionbar_background: View by lazy(ViewFinder(this, R.id.actionbar_background))
    private val back: View by lazy(ViewFinder(this, R.id.back))
    private val bar_comment: ViewGroup by lazy(ViewFinder(this, R.id.top_bar_comment))
    private var popupWindow: PopupWindow? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private val video_coll_frame: View by lazy(ViewFinder(this, R.id.video_coll_frame))
    private val video_coll_icon: ImageView by lazy(ViewFinder(this, R.id.video_coll_icon))
    private val video_coll_txt: TextView by lazy(ViewFinder(this, R.id.video_coll_txt))
    private val video_share_frame: View by lazy(ViewFinder(this, R.id.video_share_frame))
    private val video_comment_frame: View by lazy(ViewFinder(this, R.id.video_comment_frame))
    private val edit_comment: ContainsEmojiEditText by lazy(ViewFinder(this, R.id.edit_comment))
    private val btn_face: ImageView by lazy(ViewFinder(this, R.id.btn_face))
    private val btn_send: View by lazy(ViewFinder(this, R.id.btn_send))
    private val identityVerifyView: IdentityVerifyView by lazy(ViewFinder(this, R.id.identityVerifyView))
    private val loadingPlaceholder: LoadingCat by lazy(ViewFinder(this, R.id.placeholder_loading))
    private val errorPlaceholder: RelativeLayout by lazy(ViewFinder(this, R.id.placeholder_error))
    private val retry_button: View by lazy(ViewFinder(this, R.id.retry_button))
    private val test_netdetect: View by lazy(ViewFinder(this, R.id.test_netdetect))
    private val errorBack: ThemeIcon by lazy(ViewFinder(this, R.id.iv_error_back))

    private val mSuperPlayerLayoutView: FrameLayout by lazy(ViewFinder(this, R.id.player))

    /**
     * Built during construction with this activity passed in, so any property declared below is
     * still at its default value when the adapter receives it.
     */
    private var adapter: VideoDetailAdapter = VideoDetailAdapter(this, this)

    private var titleView: TextView? = null
    private var coverView: ImageView? = null

    private var recyclerView: RecyclerView? = null

    private var cartoonId: String? = null

    private var cartoonVid:String? = null
    private var presenter: HistoryPresenter? =null
    private var commentPresenter: VideoDetailPresenter? =null

    private var playerFactory: CMediaPlayerFactory? = null
    private var mediaPlayer: CM_IMediaPlayer? = null

    private var cartoonHistory: CartoonHistory? = null

    private var commenting = false
    private var interceptVisible: Boolean = false
    //  是否已收藏
    private var isCollected: Boolean = false
    //  评论是否加载
    private var commentLoading = false
    //  是否显示评论
    private var isCommentShowing = false

    private var isCollected2:Boolean = false

    private var animationDuration: Long = 200

    private var pageIndex = 1

    private var expandedHeight = DensityUtil.dip2px(200f)
    private var bottomBarHeight = DensityUtil.dip2px(50f)

    private var barrageExpense = 0

    /**
     * Has no initializer here, so Kotlin requires it to be assigned exactly once while the object
     * is constructed.
     */
    private val appId: String

    /**
     * Inside the class an unqualified traceId resolves to this instance property; the companion
     * value must be read as Companion.traceId or through the class name.
     */
    private var traceId: String? = null

    private var activityHelper: ActivityHelper? = null

    private var lastTime = 0L

    private var videoContainer: View? = null

    private var hasReportedCommentView = false
    private val loginStateReceiver = LoginStateReceiver()

    private var isLoginPending = false

    private var isActive = false

    private var isAllowed: Boolean = false

    private var atListTop: Boolean = false

    private var adapterListener: VideoDetailAdapter.FragmentAdapter? = null
    private var commentPanel: CommentPanel? = null
    private var episodeAdapter: VideoDetailAdapter.CartoonAdapter? = null
    private var autoPlay = true

    private var cartoonIdsByList = SparseArray<ArrayList<String>>()
    /**
     * All four indices start at -1, which no list position can hold, so a real index is
     * distinguishable from none yet.
     */
    private var cartoonGroupIndex = -1
    private var lastSetIndex = -1
    private var cartoonIndex = -1
    private var fragmentIndex = -1

    private var currentPosition = 0

    private var playerLayout:RelativeLayout? = null

    /**
     * Like appId, these listener vals must each be assigned once during construction.
     */
    private val playbackListener: PlaybackStateListener

    private val completionListener: CM_IMediaPlayer.OnCompletionListener
    private val preparedListener: CM_IMediaPlayer.OnVideoPreparedListener
    private var actionSheet: ActionSheet? = null

    companion object {
        /**
         * This value is shared by every instance of the activity, and reading it before the first
         * assignment throws UninitializedPropertyAccessException.
         */
        lateinit var traceId: String
    }

}

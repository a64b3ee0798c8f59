package com.qq.ac.android.view.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.SimpleItemAnimator
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.core.helper.ActivityHelper
import com.qq.ac.android.library.ToastUtil
import com.qq.ac.android.library.common.ActivityNavigator
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.presenter.HistoryPresenter
import com.qq.ac.android.presenter.VideoDetailPresenter
import com.qq.ac.android.thirdlibs.rxbus.RxBus
import com.qq.ac.android.view.ActionSheet
import com.qq.ac.android.view.ContainsEmojiEditText
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.IdentityVerifyView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfaces.AdapterActionListener
import com.qq.ac.android.view.interfaces.CommentView
import com.qq.ac.android.view.interfaces.PlayerStateCallback
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import rx.functions.Action1

class VideoDetailActivityNew : BaseActionBarActivity(), ShareUtil.LoginListener,
        ShareBtnView.OnShareClickListener, CommentView, AdapterActionListener, PlayerStateCallback {

    private var vrSelectPopWindow: PopupWindow? = null
    private var vrSelectPopWindowParams: WindowManager.LayoutParams? = null
    var cartoonId: String? = null
        private set
    private var presenter: HistoryPresenter? = null
    private var commentPresenter: VideoDetailPresenter? = null
    private var mediaPlayerFactory: CMediaPlayerFactory? = null
    private var mediaPlayer: CM_IMediaPlayer? = null
    var history: CartoonHistory? = null
        private set
    var isActive = false
    private var isCollected = false
    private var isCommentLoading = false
    private var activityHelper: ActivityHelper? = null
    var startTime: Long = 0
        private set
    private var videoContainer: View? = null
    private var savedPosition = 0
    // Verification state: -126 shows the identity verify view, -1 shows the verify dialog
    private var currentPosition = 0
    private var actionSheet: ActionSheet? = null

    private val videoCollFrame: View by lazy { findViewById<View>(R.id.video_coll_frame) }
    private val videoCollTxt: TextView by lazy { findViewById<TextView>(R.id.video_coll_txt) }
    private val videoCommentFrame: View by lazy { findViewById<View>(R.id.video_comment_frame) }
    private val editComment: ContainsEmojiEditText by lazy { findViewById<ContainsEmojiEditText>(R.id.edit_comment) }
    private val btnFace by lazy { findViewById<ImageView>(R.id.btn_face) }
    private val identityVerifyView: IdentityVerifyView by lazy { findViewById<IdentityVerifyView>(R.id.identityVerifyView) }
    private val placeholderLoading: View by lazy { findViewById<View>(R.id.placeholder_loading) }
    private val placeholderError: View by lazy { findViewById<View>(R.id.placeholder_error) }
    private val retryButton: View by lazy { findViewById<View>(R.id.retry_button) }
    private val errorBackView: ThemeIcon by lazy { findViewById<ThemeIcon>(R.id.iv_error_back) }

    var adapter = VideoDetailAdapter(this, this)
        private set
    private var cartoonIdsByList = SparseArray<ArrayList<String>>()
    var commentIndex = -1
    private var replyIndex = -1
    var selectedIndex = -1
    var targetIndex = -1
    private var autoPlay: Boolean = true
    private var animationDuration: Long = 200
    private var pageIndex = 1
    /**
     * 200dp is converted to pixels once, when the activity is constructed. For example, it becomes
     * 600px at density 3.
     */
    var expandedHeight = DensityUtil.dp2px(200f)
        private set
    private var isFinish = false

    private lateinit var completionListener: CM_IMediaPlayer.OnCompletionListener
    private lateinit var controllerClickListener: PlaybackStateListener
    private lateinit var loginStateReceiver: BroadcastReceiver

    override fun doBeforeOnCreate() {
        super.doBeforeOnCreate()
    }

    fun setRoot(view: View?) {
        videoContainer = view
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {

        // ADJUST_RESIZE shrinks the content area when the soft keyboard opens, so the comment bar
        // stays above the keyboard instead of being covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        videoContainer = LayoutInflater.from(this).inflate(R.layout.activity_video_detail_new, null)
        setContentView(videoContainer)
        initViews()
        initPlayer()
        readIntentExtras()
        loadVideoComments()
        startTime = System.currentTimeMillis()
        registerEvents()

    }

    fun registerEvents() {
        // Event 46 carries the login state
        RxBus.getInstance().register(this, 46, Action1<Boolean> { isLogin ->
            if (isLogin) {
                presenter?.loadVideoInfo(cartoonId, history?.playVid)
            }
        })
        RxBus.getInstance().register(this, 2, Action1<Any> {
            presenter?.loadVideoInfo(cartoonId, history?.playVid)
        })
    }

    /**
     * The ids must match those registered in registerEvents, or the subscriptions stay attached to
     * this activity.
     */
    fun unregisterEvents() {
        RxBus.getInstance().unregister(this, 46)
        RxBus.getInstance().unregister(this, 2)
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        topBarCommentV.visibility = View.VISIBLE
        recyclerview.layoutManager = CustomLinearLayoutManager(this)
        recyclerview.setAdapter(adapter)

        (recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Load-more fires while 20 items are still left below the visible area, not at the very
        // end of the list.
        recyclerview.setLoadMoreRemainCount(20)

        shareBtnView.setShareBtnClickListener(this)
        ShareUtil.setListener(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE)
            // The status bar placeholder is given the exact status bar height, so the content
            // below it starts under the system bar.
            val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.getStatusBarHeight(this@VideoDetailActivityNew))
            statusBarView.setLayoutParams(param)
        } else {
            statusBarView.setVisibility(View.GONE)
        }


        clickView.setOnClickListener {
            onClickViewClicked()
        }


        recyclerview.setOnLoadListener(object : RefreshRecyclerview.OnLoadListener {
            override fun onLoad(loadType: Int) {
                requestVideoUrls()
            }
        })

        var eventY = 0f
        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls normally.
        recyclerview.setOnTouchListener { v, event ->
            recordTouchY(event, eventY)
            false
        }

        recyclerview.addOnScrollListener(createScrollListener())

        videoCollFrame.setOnClickListener {
            collectOrUncollect()
        }

        videoCommentFrame.setOnClickListener {
            ReportUtil.reportAction("AnimationDetailPage", -1, "-1", -1, "-1", 0, "{\"action\":{\"name\":\"animation/comment\"}}", traceId, null)
            scrollToCommentList()
        }

        bottomBar.setOnClickListener {
            ReportUtil.reportAction("AnimationDetailPage", -1, "-1", -1, "-1", 0, "{\"action\":{\"name\":\"animation/share\"}}", traceId, null)
            shareBtnView.visibility = View.VISIBLE

        }

        errorBackView.setOnClickListener { finish() }

        // The keyboard is hidden before finish() so it does not stay open over the previous
        // screen.
        backView.setOnClickListener {
            hideInputKeyBoard(editComment)
            finish()
        }



        activityHelper = ActivityHelper(videoContainer)
        activityHelper?.setOnKeyboardChangeListener(object : ActivityHelper.OnKeyboardChangeListener {
            override fun onKeyboardChanged(open: Boolean, keybordHeight: Int) {

               toggleCommentPanel(open, keybordHeight)
            }
        })

        btnSend.setOnClickListener {

            // Sending is ignored while cartoonId is null. The presenter is created on the first
            // send and reused after that.
            if (cartoonId != null) {
                if (commentPresenter == null) {
                    commentPresenter = VideoDetailPresenter(this)
                }
                val commentStr = editComment.text.toString().trim()
                // The length is checked after trimming, so "  abcd  " counts as 4 characters and
                // is rejected.
                if (commentStr.length < 5) {
                    ToastUtil.showToast("至少需要5个字")
                } else {
                    if (NetWorkManager.getInstance().isNetworkAvailable()) {
                        commentPresenter?.sendComment(cartoonId!!, null, null, commentStr)
                    } else {
                        ToastUtil.showToastRes(R.string.net_error)
                    }
                }
            }
        }
        btnFace.setOnClickListener {

            // A tap while the sheet is showing only closes it. The icon shows what the next tap
            // will open: the emoji icon while the sheet is closed, the keyboard icon while it is
            // open.
            if (actionSheet != null) {
                if (actionSheet!!.isShowing) {
                    actionSheet?.dismiss()
                    btnFace?.setImageResource(R.drawable.choose_emotion)
                    return@setOnClickListener
                }
            }
            if (DialogHelper.checkCanComment(this)) {
                actionSheet?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
                btnFace?.setImageResource(R.drawable.choose_keyboard)
            }
        }


        retryButton.setOnClickListener {
            presenter?.retryLoad(cartoonId)
        }
        testNetdetect.setOnClickListener { ActivityNavigator.start(this@VideoDetailActivityNew, NetDetectActivity::class.java) }

        // The touch is handled on ACTION_UP. Returning false still lets the EditText take focus
        // and place the cursor as usual.
        editComment.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val isLogin = LoginManager.getInstance().isLogin()
                if (!isLogin) {
                    val intent = Intent(this@VideoDetailActivityNew, LoginActivity::class.java)
                    startActivity(intent)

                } else {
                    // Any value other than -1 or -126, including 0 and the 2 set by the verify
                    // listener, opens the normal comment keyboard.
                    when (currentPosition) {

                        -1 ->
                            DialogHelper.showVerifyDialog(activity, false)

                        -126 -> {
                            identityVerifyView.setTitle("评论")
                            identityVerifyView.visibility = View.VISIBLE
                            showInputKeyBoard(identityVerifyView.getFocusEditor())
                        }
                        else -> showInputKeyBoard(editComment)
                    }
                }
            }
            false
        })

        // These callbacks are the only code shown that changes currentPosition, so they decide
        // what the next tap on the comment box does.
        identityVerifyView.setListener(object : IdentityVerifyView.VerifyListener {
            override fun onNeedIdentityVerify() {
                currentPosition = -126
            }

            override fun onVerifyPassed() {
                currentPosition = 2
            }

            override fun onNeedPhoneVerify() {
                currentPosition = -1
            }

            // Unlike onVerifyPassed, a successful verification also closes the verify view and its
            // keyboard.
            override fun onVerifySuccess() {
                currentPosition = 2
                onHide()
            }

            override fun onHide() {
                identityVerifyView.visibility = View.GONE
                hideInputKeyBoard(identityVerifyView.getFocusEditor())

            }

        })

        BroadcastManager.registerLoginStateReceiver(activity, loginStateReceiver)
    }

    companion object {
        @JvmField
        var traceId: String? = null
    }
}

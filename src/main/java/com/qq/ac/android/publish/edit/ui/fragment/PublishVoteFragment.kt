/*
 * Runs the screen for creating a vote post: the user writes body text of up to 2000 characters,
 * which shows milestone hints as it grows, fills between 2 and 10 option rows inside mVoteLayout,
 * switches the vote type between 1 and 2, and picks how many days the vote stays valid.
 * onCreateView inflates the layout once and calls initView. That binds the views, attaches the
 * listeners, restores any draft from VoteDraftFacade and observes the activity-scoped
 * PublishViewModel. Submitting checks the text, joins the non-empty options with "||", stores a
 * PublishTopicParams in the view model and navigates to publish_tag_select. onStop saves a draft
 * unless the view model last reported a result of (true, "2"); in that case the draft is cleared.
 */
package com.qq.ac.android.publish.edit.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.google.gson.reflect.TypeToken
import com.qq.ac.android.R
import com.qq.ac.android.bean.Vote
import toast.ToastHelper
import com.qq.ac.android.library.common.ExchangeNavigator
import com.qq.ac.android.library.common.IntentJumper
import com.qq.ac.android.library.db.facade.VoteDraftFacade
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.AppConfigUtil
import com.qq.ac.android.library.util.CheckUtil
import com.qq.ac.android.utils.DisplayUtils
import com.qq.ac.android.library.util.GsonUtil
import com.qq.ac.android.publish.data.PublishTopicParams
import com.qq.ac.android.publish.viewmodel.PublishViewModel
import com.qq.ac.android.publish.viewmodel.PublishViewModelFactory
import com.qq.ac.android.ui.helper.DialogLayoutCallback
import com.qq.ac.android.ui.helper.KeyboardChangeObserver
import com.qq.ac.android.utils.EditTextUtil
import com.qq.ac.android.view.EmotionPopupWindow
import com.qq.ac.android.view.VoteItemLayout
import com.qq.ac.android.view.activity.LoginActivity
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.themeview.ThemeEditView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView

class PublishVoteFragment : ComicBaseFragment() {

    /**
     * Hard limit for the body text, enforced by truncation in afterTextChanged. The counter text
     * writes its "2000" denominator as a separate literal, so changing this value does not change
     * the displayed limit.
     */
    private val maxLength = 2000
    private val hintArr = arrayOf("啊咧~突然就写了这么多字，再写点儿？", "哇好棒棒哦！", "少侠好文笔呀~")
    /**
     * Highest milestone hint shown so far: -1 for none, 0 at 50 characters, 1 at 100 and 2 at 500.
     * It is only ever raised, so each hint appears at most once per fragment instance.
     */
    private var hintNumType = -1
    private var mContentEdt: ThemeEditView? = null
    private var mContentNumView: TextView? = null
    private var emoLayout: RelativeLayout? = null
    private var emotionIcon: ThemeIcon? = null
    private var mBackLayout: LinearLayout? = null
    private var mPublishLayout: LinearLayout? = null
    private var emotionLayout: LinearLayout? = null
    private var mloadingLayout: LinearLayout? = null
    private var mVoteLayout: LinearLayout? = null
    private var mChooseLayout: RelativeLayout? = null
    private var mVoteTimeLayout: RelativeLayout? = null
    private var mChooseBtn: ThemeImageView? = null
    private var mConventionView: TextView? = null
    private var mTitle: TextView? = null
    private var mAddComment: TextView? = null
    private var mVoteItem1: VoteItemLayout? = null
    private var mVoteItem2: VoteItemLayout? = null
    private var mVoteAdd: LinearLayout? = null
    /**
     * Either 1 or 2. chooseVoteType toggles it, and loadDraft sets it. It is sent as vote_type and
     * stored in the draft; 2 pairs with the selected icon.
     */
    private var voteType = 1
    /**
     * Validity in days: one of 3, 7, 15, 30 or 180. It is set by the chooser dialog or the draft,
     * sent as valid_days and saved as voteTimeLimit.
     */
    private var validDays = 180
    private var voteTimeStatus: TextView? = null
    /**
     * Becomes true once a draft was restored or after the first navigation to tag selection. It is
     * forwarded as STR_TOPIC_EDIT_LOAD_DRAFT.
     */
    private var isLoadDraft = false
    /**
     * Cached so that later onCreateView calls, such as returning from the tag page, reuse the same
     * hierarchy without rebinding listeners or reloading the draft.
     */
    private var rootView: View? = null
    /**
     * True while a hint text occupies the counter. afterTextChanged then leaves the counter alone
     * until hintHandler clears this flag.
     */
    private var continueCountDown = false

    private var voteContent: String? = null
    /**
     * Recounted from zero on every publishVote call. It holds the number of non-empty option rows.
     */
    private var voteItemCount = 0

    private val navOptions: NavOptions = NavOptions.Builder().setEnterAnim(R.anim.slide_right_in)
            .setExitAnim(R.anim.slide_left_out).setPopEnterAnim(R.anim.slide_left_in)
            .setPopExitAnim(R.anim.slide_right_out).build()
    private var emotionPopup: EmotionPopupWindow? = null
    /**
     * Reused buffer for saveDraft. It is cleared before each fill, so options never accumulate
     * across saves.
     */
    private val listVoteItem = ArrayList<String>()
    /**
     * Set to false only when the publish observer sees (true, "2"); any other result sets it back
     * to true.
     */
    private var shouldSaveOnStop = true

    /**
     * Scoped to the activity, so the next destination can read the topic params set here. The
     * factory receives the fragment arguments, or an empty Bundle when there are none.
     */
    private val mPublishViewModel: PublishViewModel by activityViewModels {
        PublishViewModelFactory(getArgsOrNew())
    }

    // 展示鼓励文案5秒后恢复字数显示
    private val hintHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Fires 5000 ms after countDown. It restores the "length/2000" counter with the length
            // capped at 2000, then re-enables counter updates. It does nothing if the activity is
            // no longer valid.
            if (mContentNumView != null && ExchangeNavigator.isActivityValid(activity)) {
                var len = mContentEdt?.length() ?: 0
                len = if (len > maxLength) maxLength else len
                mContentNumView?.text = StringBuilder().append(len).append('/').append("2000").toString()
                continueCountDown = false
            }
        }
    }

    /**
     * A concrete subclass keeps the generic ArrayList<String> type available at runtime, so Gson
     * can rebuild the list of option strings in loadDraft.
     */
    private class VoteItemsTypeToken : TypeToken<ArrayList<String>>()

    /* 投票有效期选择弹窗回调 */
    val voteDialogCallback: DialogLayoutCallback = object : DialogLayoutCallback {
        /**
         * Wires the five rows of the validity dialog. Each row dismisses the dialog and sets
         * validDays and its label: rows 1 to 5 map to 3, 7, 15, 30 and 180 days.
         */
        override fun onLayoutCreated(layout: Int, view: View, dialog: Dialog) {
            val ll1 = view.findViewById<View>(R.id.vote_layout1)
            val ll2 = view.findViewById<View>(R.id.vote_layout2)
            val ll3 = view.findViewById<View>(R.id.vote_layout3)
            val ll4 = view.findViewById<View>(R.id.vote_layout4)
            val ll5 = view.findViewById<View>(R.id.vote_layout5)
            ll1.setOnClickListener {
                dialog.dismiss()
                validDays = 3
                voteTimeStatus?.text = resources.getString(R.string.vote_3days)
            }
            ll2.setOnClickListener {
                dialog.dismiss()
                validDays = 7
                voteTimeStatus?.text = resources.getString(R.string.vote_7days)
            }
            ll3.setOnClickListener {
                dialog.dismiss()
                validDays = 15
                voteTimeStatus?.text = resources.getString(R.string.vote_15days)
            }
            ll4.setOnClickListener {
                dialog.dismiss()
                validDays = 30
                voteTimeStatus?.text = resources.getString(R.string.vote_1month)
            }
            ll5.setOnClickListener {
                dialog.dismiss()
                validDays = 180
                voteTimeStatus?.text = resources.getString(R.string.vote_always)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflates and initialises only on the first call. Later calls return the cached rootView
        // unchanged.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState)
            rootView = inflater.inflate(R.layout.fragment_publish_vote, container, false)
            initView(savedInstanceState)
        }
        return rootView
    }

    /**
     * <p>组件初始化方法</p>
     */
    fun initView(bdl: Bundle?) {
        // Opens the login screen when the user is not logged in, but keeps initialising this
        // fragment anyway.
        if (!LoginManager.isLogin()) {
            IntentJumper.startActivity(activity, LoginActivity::class.java)
        }
        // Order matters: the listeners and loadDraft use fields assigned by bindViews, and
        // loadDraft may call addVoteItem, which needs mVoteLayout.
        bindViews()
        bindListeners()
        loadDraft()
        observePublishState()
    }

    fun observePublishState() {
        // Uses the activity as lifecycle owner, and initView runs once per cached view, so one
        // observer lives as long as the activity. For example, Pair(true, "2") clears the stored
        // draft and stops onStop from saving it again.
        mPublishViewModel.getPublishResult()?.observe(requireActivity(), Observer<Pair<Boolean, String>> { pair ->
            if (pair.first && pair.second == "2") {
                shouldSaveOnStop = false
                clearDraft()
            } else {
                shouldSaveOnStop = true
            }
        })
    }

    fun clearDraft() {
        VoteDraftFacade.clearVoteDraft()
    }

    override fun onStop() {
        super.onStop()
        // Saves on every stop, including navigation to the tag page. saveDraft returns at once
        // after a (true, "2") publish result.
        saveDraft()
    }

    private fun getArgsOrNew(): Bundle {
        // Fallback used both by the view model factory and as the navigation extras in
        // publishVote.
        return arguments ?: Bundle()
    }

    /**
     * 初始化界面组件
     */
    private fun bindViews() {
        // Each cast requires the matching id in fragment_publish_vote to be of the named view
        // type.
        mBackLayout = rootView?.findViewById<View>(R.id.btn_actionbar_back) as LinearLayout
        mPublishLayout = rootView?.findViewById<View>(R.id.publish_layout) as LinearLayout
        mloadingLayout = rootView?.findViewById<View>(R.id.placeholder_loading) as LinearLayout
        mContentNumView = rootView?.findViewById<View>(R.id.content_num) as TextView
        mConventionView = rootView?.findViewById<View>(R.id.convention) as TextView
        mContentEdt = rootView?.findViewById<View>(R.id.et_content) as ThemeEditView
        mContentEdt?.isFocusable = true//设置输入框可聚集
        mContentEdt?.isFocusableInTouchMode = true//设置触摸聚焦
        mAddComment = rootView?.findViewById<View>(R.id.add_comment_btn) as TextView
        mVoteLayout = rootView?.findViewById<View>(R.id.vote_layout) as LinearLayout
        mVoteItem1 = rootView?.findViewById<View>(R.id.vote_item1) as VoteItemLayout
        mVoteItem2 = rootView?.findViewById<View>(R.id.vote_item2) as VoteItemLayout
        mVoteAdd = rootView?.findViewById<View>(R.id.vote_add) as LinearLayout
        mChooseLayout = rootView?.findViewById<View>(R.id.choose_item) as RelativeLayout
        mChooseBtn = rootView?.findViewById<View>(R.id.choose_btn) as ThemeImageView
        mVoteTimeLayout = rootView?.findViewById<View>(R.id.vote_time) as RelativeLayout
        voteTimeStatus = rootView?.findViewById<View>(R.id.vote_time_status) as TextView
        EditTextUtil.setupEditText(mContentEdt)
        mTitle = rootView?.findViewById<View>(R.id.tv_actionbar_title) as TextView
        // Lets the body field scroll inside itself. afterTextChanged uses this to keep the last
        // line in view.
        mContentEdt?.movementMethod = ScrollingMovementMethod.getInstance()
        //emoji react
        emoLayout = rootView?.findViewById<View>(R.id.emo_layout) as RelativeLayout
        emotionIcon = rootView?.findViewById<View>(R.id.type_emotion) as ThemeIcon
        emotionLayout = rootView?.findViewById<View>(R.id.rank_layout_3) as LinearLayout
        updateConvention()
    }

    private fun updateConvention() {
        // Shows the convention link only when AppConfigUtil supplies both a URL and a title. A
        // click opens that URL in a web view with the publish_convention title.
        if (TextUtils.isEmpty(AppConfigUtil.getConventionUrl()) || TextUtils.isEmpty(AppConfigUtil.getConventionTitle())) {
            mConventionView?.visibility = View.GONE
        } else {
            mConventionView?.visibility = View.VISIBLE
            mConventionView?.text = AppConfigUtil.getConventionTitle()
            mConventionView?.setOnClickListener {
                // 外链跳转
                IntentJumper.startWebView(context, AppConfigUtil.getConventionUrl(),
                        getString(R.string.publish_convention), true)
            }
        }
    }

    /**
     * Colours the submit text from the trimmed body. For example, "  a " trims to "a" and gives
     * text_color_3, while "   " trims to empty and gives text_color_c.
     */
    fun updateSubmitColor() {
        val content = mContentEdt?.text?.toString()?.trim()
        if ((content?.length ?: 0) >= 1) {
            mAddComment?.setTextColor(resources.getColor(R.color.text_color_3))
        } else {
            mAddComment?.setTextColor(resources.getColor(R.color.text_color_c))
        }
    }

    /**
     * 绑定监听器
     */
    private fun bindListeners() {
        mBackLayout?.setOnClickListener {
            onBackClicked()
        }

        mAddComment?.setOnClickListener {
            // Clicks are filtered by isValidClick. A body that is empty after trimming only shows
            // a toast; otherwise validation continues in submitContent.
            if (IntentJumper.isValidClick()) {
                val content = mContentEdt?.text.toString().trim()
                if (content.length == 0) {
                    ToastHelper.showToast(activity, "内容不能为空！")
                } else {
                    submitContent()
                }
            }
        }

        // Toggles the emoji panel. If it is showing, it is dismissed and the emoji icon restored;
        // otherwise the keyboard is opened, the popup is placed at the bottom and the icon
        // switches to the keyboard image. emotionPopup exists only after the keyboard has appeared
        // once, so earlier clicks show nothing.
        emotionLayout?.setOnClickListener {
            if (emotionPopup != null && emotionPopup!!.isShowing) {
                emotionPopup?.dismiss()
                emotionIcon?.setImageResource(R.drawable.choose_emotion)
            } else {
                if (ExchangeNavigator.isActivityValid(activity)) {
                    DisplayUtils.showSoftInput(mContentEdt)
                    emotionPopup?.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                    emotionIcon?.setImageResource(R.drawable.publish_edit_keyboard)
                }
            }
        }

        // 按键事件不拦截
        mContentEdt?.setOnKeyListener { _, _, _ -> false }
        mContentEdt?.addTextChangedListener(object : TextWatcher {
            private var getBeginPos = 0
            private var removeTextLen = 0
            private var withHashType = 0
            private val builder = StringBuilder()

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (getBeginPos != 0 && withHashType != -1) {
                    val editable = mContentEdt?.text
                    if (getBeginPos == -1) {
                        editable?.delete(0, removeTextLen)
                    } else {
                        editable?.delete(getBeginPos, getBeginPos + removeTextLen)
                    }
                }
                getBeginPos = 0
                removeTextLen = 0
                withHashType = 0
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Text over 2000 characters is cut back. For example, a paste that reaches 2050 shows
            // a toast, keeps the first 2000 and moves the caret to the end; the setText call runs
            // this watcher again at length 2000.
            override fun afterTextChanged(editablea: Editable) {
                var testLen = editablea.length
                // 最大输入长度
                if (testLen > maxLength) {
                    ToastHelper.showTextToast("不能超过" + maxLength + "个字符")
                    mContentEdt?.setText(editablea.subSequence(0, maxLength))
                    mContentEdt?.setSelection(maxLength)
                }
                // 超过4行时滚动到最后一行
                if ((mContentEdt?.lineCount ?: 0) > 4) {
                    val contentHeight = (mContentEdt?.lineCount ?: 0) * (mContentEdt?.lineHeight ?: 0)
                    if (contentHeight > (mContentEdt?.height ?: 0) - (mContentEdt?.lineHeight ?: 0) - 10) {
                        mContentEdt?.scrollTo(0,
                                contentHeight
                                        - (mContentEdt?.height ?: 0)
                                        + (mContentEdt?.lineHeight ?: 0)
                                        + 10)
                    }
                }
                // Milestones are checked only while no hint is showing. Example: reaching 60
                // characters sets hintNumType to 0 and shows hint 0 for 5 seconds; pasting
                // straight from 40 to 120 skips hint 0 and shows hint 1. Lengths that pass no new
                // milestone just update the "n/2000" counter.
                if (!continueCountDown) {
                    val hintIndex: Int
                    if (testLen in 50..99 && hintNumType < 0) {
                        hintNumType = 0
                        hintIndex = 0
                    } else if (testLen in 100..499 && hintNumType < 1) {
                        hintNumType = 1
                        hintIndex = 1
                    } else if (testLen >= 500 && hintNumType < 2) {
                        hintNumType = 2
                        hintIndex = 2
                    } else {
                        hintIndex = -1
                    }
                    // Caps the length that is displayed and the one used for colouring below.
                    testLen = if (testLen > maxLength) maxLength else testLen
                    if (hintIndex < 0) {
                        builder.delete(0, builder.length)
                        builder.append(testLen).append('/').append("2000")
                        mContentNumView?.text = builder.toString()
                    } else {
                        mContentNumView?.text = hintArr[hintIndex]
                        countDown()
                    }
                }
                if (testLen > 0) {
                    mAddComment?.setTextColor(resources.getColor(R.color.product_color_default))
                } else {
                    mAddComment?.setTextColor(resources.getColor(R.color.text_color_c))
                }
                // Runs last, so its trimmed-content rule decides the submit colour that stays on
                // screen.
                updateSubmitColor()
            }
        })

        // Tapping or focusing a fixed option row hides the emoji bar and closes the popup.
        mVoteItem1?.et_vote?.setOnClickListener {
            hideEmotionPanel()
        }
        mVoteItem1?.et_vote?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideEmotionPanel()
            }
        }
        // Removing a row requires more than two rows; at two or fewer the vote_notify toast
        // appears instead.
        mVoteItem1?.iv_delete?.setOnClickListener {
            if ((mVoteLayout?.childCount ?: 0) <= 2) {
                ToastHelper.showToast(activity, R.string.vote_notify)
            } else {
                mVoteLayout?.removeView(mVoteItem1)
            }
        }
        mVoteItem2?.et_vote?.setOnClickListener {
            hideEmotionPanel()
        }
        mVoteItem2?.et_vote?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideEmotionPanel()
            }
        }
        mVoteItem2?.iv_delete?.setOnClickListener {
            if ((mVoteLayout?.childCount ?: 0) <= 2) {
                ToastHelper.showToast(activity, R.string.vote_notify)
            } else {
                mVoteLayout?.removeView(mVoteItem2)
            }
        }
        // mVoteLayout holds only option rows, so its child count is the number of options, capped
        // at 10.
        mVoteAdd?.setOnClickListener {
            val childCount = mVoteLayout?.childCount ?: 0
            if (childCount >= 10) {
                ToastHelper.showToast(R.string.ten_vote_item)
            } else {
                addVoteItem("")
            }
        }
        mChooseLayout?.setOnClickListener {
            chooseVoteType()
        }
        mChooseBtn?.setOnClickListener {
            chooseVoteType()
        }
        mVoteTimeLayout?.setOnClickListener {
            // Opens the validity chooser with voteDialogCallback, passing the current validDays so
            // the dialog knows the present choice.
            ExchangeNavigator.showChooseDialog(activity, "选择投票有效期", voteDialogCallback, 31,
                    validDays)
        }

        /**
         * 监听软键盘的变化
         */
        KeyboardChangeObserver(rootView).setListener(object : KeyboardChangeObserver.OnKeyboardChangeListener {
            // When the keyboard appears, the emoji bar is shown and the popup is created once,
            // sized to that keyboard height; its dismiss listener makes both face tabs clickable
            // again. When the keyboard hides, the bar is hidden and an open popup is dismissed.
            override fun onKeyboardChange(isPopShown: Boolean, keyboardHeight: Int) {
                if (isPopShown) {
                    emoLayout?.visibility = View.VISIBLE
                    if (emotionPopup == null) {
                        emotionPopup = EmotionPopupWindow(activity, mContentEdt, keyboardHeight)
                        emotionPopup?.setOnDismissListener {
                            emotionPopup!!.qqface1.isClickable = true
                            emotionPopup!!.qqface2.isClickable = true
                        }
                    }
                } else {
                    emoLayout?.visibility = View.GONE
                    if (emotionPopup != null && emotionPopup!!.isShowing) {
                        emotionPopup?.dismiss()
                    }
                }
            }
        })
        // On finger-up the emoji bar and icon are reset and the keyboard opened. Returning false
        // still lets the edit text handle the touch, for example to place the caret.
        mContentEdt?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                emoLayout?.visibility = View.VISIBLE
                emotionIcon?.setImageResource(R.drawable.choose_emotion)
                DisplayUtils.showSoftInput(mContentEdt)
            }
            false
        }
    }

    /**
     * 切换投票方式
     */
    private fun chooseVoteType() {
        // Flips between type 1, with the unselected icon, and type 2, with the selected icon. Any
        // other value is left unchanged.
        if (voteType == 1) {
            mChooseBtn?.setImageResource(R.drawable.setting_selected)
            voteType = 2
        } else if (voteType == 2) {
            mChooseBtn?.setImageResource(R.drawable.setting_unselected)
            voteType = 1
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Shared by all option rows so that typing an option never leaves the emoji popup over the
     * form.
     */
    private fun hideEmotionPanel() {
        emoLayout?.visibility = View.GONE
        if (emotionPopup != null && emotionPopup!!.isShowing) {
            emotionPopup?.dismiss()
        }
    }

    private fun loadDraft() {
        // Restores the saved draft: its content is appended to the current text, passed through
        // convertToSpannable and the caret placed at the end. Saved options fill rows 1 and 2, and
        // indexes 2 to 9 are added as new rows; with 12 saved options, 10 rows appear. Vote type
        // "1" or "2" is applied, and an unknown time limit falls back to 180 days.
        val p = VoteDraftFacade.getVoteDraft()
        if (p != null) {
            voteContent = p.voteContent
            val cContent = CheckUtil.convertToSpannable(context, mContentEdt, mContentEdt?.text.toString() + voteContent)
            mContentEdt?.setText(CheckUtil.convertToSpannable(context, mContentEdt, cContent.toString()))
            mContentEdt?.setSelection(cContent.length)
            val voteItems = p.voteItems as String
            if (voteItems != "") {
                val type = VoteItemsTypeToken().type
                val listVoteItems = GsonUtil.getGson().fromJson<ArrayList<String>>(voteItems, type)
                val nVoteItemCount = listVoteItems.size
                for (i in 0 until nVoteItemCount) {
                    if (i == 0) {
                        mVoteItem1?.et_vote?.setText(listVoteItems[i])
                    } else if (i == 1) {
                        mVoteItem2?.et_vote?.setText(listVoteItems[i])
                    } else if (i < 10) {
                        addVoteItem(listVoteItems[i])
                    }
                }
            }
            val strVoteType = p.voteType.toString()
            if (strVoteType == "1") {
                mChooseBtn?.setImageResource(R.drawable.setting_unselected)
                voteType = 1
            } else if (strVoteType == "2") {
                mChooseBtn?.setImageResource(R.drawable.setting_selected)
                voteType = 2
            }
            val strVoteValid = p.voteTimeLimit.toString()
            when (strVoteValid) {
                "3" -> {  // 3天
                    validDays = 3
                    voteTimeStatus?.text = "3天"
                }
                "7" -> {  // 7天
                    validDays = 7
                    voteTimeStatus?.text = "7天"
                }
                "15" -> { // 15天
                    validDays = 15
                    voteTimeStatus?.text = "15天"
                }
                "30" -> { // 30天
                    validDays = 30
                    voteTimeStatus?.text = "1个月"
                }
                "180" -> {    // 6个月
                    validDays = 180
                    voteTimeStatus?.text = "6个月"
                }
                else -> {   // 默认6个月
                    validDays = 180
                    voteTimeStatus?.text = "6个月"
                }
            }
            isLoadDraft = true
        }
    }

    /**
     * Clears any pending restore message first, so only one 5000 ms timer is pending and a newer
     * hint gets its full 5 seconds.
     */
    private fun countDown() {
        continueCountDown = true
        hintHandler.removeMessages(0)
        hintHandler.sendEmptyMessageDelayed(0, 5000L)
    }

    /**
     * <p>校验正文并提交投票</p>
     */
    private fun submitContent() {
        // Checks run in order: flooding, then dirty words. Only text passing both hides the
        // keyboard and goes on to publishVote.
        val content = mContentEdt?.text.toString().trim()
        if (CheckUtil.isFlooding(content)) {
            ToastHelper.showToast(activity,
                    R.string.danmu_can_not_guan_shui)
        } else if (CheckUtil.hasDirtyWords(content)) {
            ToastHelper.showToast(activity,
                    R.string.danmu_can_not_zang_zi)
        } else {
            DisplayUtils.hideSoftInput(mContentEdt)
            publishVote(content)
        }
    }

    /**
     * Stops with an error toast when the network is unavailable. Otherwise it trims each option
     * row and keeps the non-empty ones. Example: rows "A", "" and " B " build "A||B||", the
     * trailing separator is removed to give "A||B", and the count is 2. Fewer than 2 options shows
     * vote_notify and returns.
     */
    private fun publishVote(content: String) {
        val manager = NetWorkManager.getInstance()
        if (!manager.isNetworkAvailable()) {
            ToastHelper.showErrorToast(requireActivity(), R.string.net_error)
            return
        }
        val nCount = mVoteLayout?.childCount ?: 0
        val sb = StringBuilder()
        voteItemCount = 0
        for (i in 0 until nCount) {
            val vl = mVoteLayout?.getChildAt(i) as VoteItemLayout
            if (vl.et_vote.text.toString().trim() != "") {
                voteItemCount++
                val voteItem = mVoteLayout?.getChildAt(i) as VoteItemLayout
                sb.append(voteItem.et_vote.text.toString().trim())
                sb.append("||")
            }
        }

        if (voteItemCount < 2) {
            ToastHelper.showToast(activity, R.string.vote_notify)
            showContent()
            return
        }
        var strItem = sb.toString()
        if (strItem.endsWith("||")) {
            strItem = strItem.substring(0, strItem.length - 2)
        }
        val strFinalVoteItems = strItem
        val strFinalContent = content
        val p = PublishTopicParams()
        // extra_type "2" marks the params as a vote. The same "2" is passed below as PUBLISH_TYPE.
        p.setExtra_type(2.toString())
        p.setContent(strFinalContent)
        p.setValid_days(validDays.toString())
        p.setVote_type(voteType.toString())
        p.setOption_desc_list(strFinalVoteItems)
        mPublishViewModel.setTopicParams(p)
        // The extras start from the fragment arguments, or an empty Bundle, and gain the publish
        // type, page title and draft flag before navigating with the slide animations.
        val extras = getArgsOrNew()

        extras.putString("PUBLISH_TYPE", 2.toString())
        extras.putString("STR_MSG_PAGE_TITLE", "创建投票")
        extras.putBoolean("STR_TOPIC_EDIT_LOAD_DRAFT", isLoadDraft)
        NavHostFragment.findNavController(this)
                .navigate(R.id.publish_tag_select, extras, navOptions)
        // Set after navigating, so a second trip to tag selection also reports draft mode.
        isLoadDraft = true
    }

    /**
     * Shows the publish layout and hides the loading placeholder. publishVote calls this when
     * there are too few options.
     */
    fun showContent() {
        if (mPublishLayout != null) {
            mPublishLayout?.visibility = View.VISIBLE
        }
        if (mloadingLayout != null) {
            mloadingLayout?.visibility = View.GONE
        }
    }

    /**
     * 保存草稿
     */
    private fun saveDraft() {
        // Does nothing after a (true, "2") publish result. Otherwise the trimmed body, the
        // non-empty trimmed options as a JSON array, the vote type and validDays are written
        // through VoteDraftFacade. Example: rows "A" and " " save ["A"].
        if (!shouldSaveOnStop) {
            return
        }
        val v = Vote(null, null, null, null)
        var content: String? = mContentEdt?.text?.toString()
        if (content != null) {
            if (content.length >= 0) {
                content = content.substring(0).trim()
            }
            v.voteContent = content
        }
        if ((mVoteLayout?.childCount ?: 0) > 0) {
            listVoteItem.clear()
            val nCount = mVoteLayout?.childCount ?: 0
            for (i in 0 until nCount) {
                var voteItem = mVoteLayout?.getChildAt(i) as VoteItemLayout
                if (voteItem.et_vote.text.toString().trim() != "") {
                    voteItem = mVoteLayout?.getChildAt(i) as VoteItemLayout
                    listVoteItem.add(voteItem.et_vote.text.toString().trim())
                }
            }
            val strVoteItems = GsonUtil.toJson(listVoteItem)
            v.voteItems = strVoteItems
        } else {
            v.voteItems = ""
        }

        v.voteType = voteType
        v.voteTimeLimit = validDays
        // 保存草稿
        VoteDraftFacade.saveVoteDraft(v)
    }

    /**
     * 添加项
     */
    private fun addVoteItem(strExistItem: String?) {
        // Builds a new option row with the same delete rule of at least two rows and the same
        // emoji-hiding listeners as the fixed rows. It is appended at the end of mVoteLayout, and
        // non-empty text is pre-filled.
        val vl = VoteItemLayout(activity)
        vl.iv_delete.setOnClickListener {
            if ((mVoteLayout?.childCount ?: 0) <= 2) {
                ToastHelper.showToast(activity, R.string.vote_notify)
            } else {
                mVoteLayout?.removeView(vl)
            }
        }
        vl.et_vote.isFocusable = true//设置输入框可聚集
        vl.et_vote.isFocusableInTouchMode = true//设置触摸聚焦
        // Focus is requested before the focus listener is attached, so this call does not hide the
        // emoji panel.
        vl.et_vote.requestFocus()
        if (null != strExistItem && strExistItem != "") {
            vl.et_vote.setText(strExistItem)
        }
        vl.et_vote.setOnClickListener {
            hideEmotionPanel()
        }
        vl.et_vote.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideEmotionPanel()
            }
        }
        mVoteLayout?.addView(vl)
    }

    /**
     * With the keyboard open, the first back press only hides it; the next one goes to the
     * activity's back handling.
     */
    fun onBackClicked() {
        val activity = this.requireActivity()
        if (DisplayUtils.isSoftInputShown(activity.window)) {
            DisplayUtils.hideSoftInput(rootView)
            return
        }
        requireActivity().onBackPressed()
    }

    /**
     * Fixed page id that this fragment reports to its base class.
     */
    override fun getMtaPageId(): String {
        return "TopicPublishPage"
    }
}

/*
 * Builds and publishes a vote post: body text with emoji support, two to ten option rows, a
 * single- or two-state choice toggle, a validity period and, in super-topic mode, a non-editable
 * title prefix plus up to three tags. onNewCreate reads the intent extras, then builds views,
 * wires listeners, restores any draft stored under the encoded comicId, and sets up tags, in that
 * order. Publishing trims and checks the text, joins non-blank options and tag ids with "||" and
 * passes them to TopicPublishPresenter. Its onAddTopicResponse or onAddTopicFailed callback either
 * re-enables the button or records the topic locally and closes the page. exitPage saves a draft
 * to VoteFacade before leaving, and keyboardState, set by the identity check, decides which editor
 * gets the keyboard.
 */
package com.qq.ac.android.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.qq.ac.android.R
import com.qq.ac.android.ui.widget.DialogViewCallback
import com.qq.ac.android.ui.widget.EmotionKeyboard
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.Vote
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import toast.ToastHelper
import com.qq.ac.android.library.common.ActivityHelper
import com.qq.ac.android.library.common.ActivityJumper
import com.qq.ac.android.library.db.facade.VoteFacade
import com.qq.ac.android.library.manager.PublishRecordManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.ContentRepeatChecker
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.GsonUtil
import com.qq.ac.android.library.util.StringUtil
import com.qq.ac.android.presenter.TopicPublishPresenter
import com.qq.ac.android.utils.EmojiUtil
import com.qq.ac.android.utils.IdCodec
import com.qq.ac.android.view.ComplexTextView
import com.qq.ac.android.view.ContainsEmojiEditText
import com.qq.ac.android.view.EmotionPopupWindow
import com.qq.ac.android.view.IdentityVerifyView
import com.qq.ac.android.view.VoteItemLayout
import com.qq.ac.android.view.fragment.dialog.TagSelectDialog
import com.qq.ac.android.view.interfacev.TopicPublishView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLinearLayout

/**
 * Implements TopicPublishView so the presenter can report the publish result back through
 * onAddTopicResponse and onAddTopicFailed.
 */
class VotePublishActivity : BaseActionBarActivity(), TopicPublishView {

    private var addCommentButton: TextView? = null
    private var backButton: LinearLayout? = null
    private var chooseBtn: ThemeImageView? = null
    private var chooseItem: RelativeLayout? = null
    private var comicId: String? = null
    private var contentEdit: ContainsEmojiEditText? = null
    private var contentNum: TextView? = null
    private var emoLayout: RelativeLayout? = null
    private var emotionButton: LinearLayout? = null
    private var emotionIcon: ThemeIcon? = null
    private var emotionPopup: EmotionPopupWindow? = null
    /**
     * True while a milestone tip occupies contentNum; afterTextChanged stops updating the counter
     * until counterHandler clears this flag about five seconds later.
     */
    private var isShowingTip: Boolean = false
    private var originalTopic: Int = 0
    private var placeholderLoading: LinearLayout? = null
    private var presenter: TopicPublishPresenter? = null
    private var publishLayout: LinearLayout? = null
    private var rootView: View? = null
    private var tagSelectDialog: TagSelectDialog? = null
    private var tagsContainer: ThemeLinearLayout? = null
    private var titleView: TextView? = null
    /**
     * Defaults to "1" and is replaced by any non-empty STR_MSG_TOPIC_TYPE extra; "7" turns on
     * super-topic mode (see isSuperTopic), and the value is sent unchanged to addTopic and
     * addLocalTopic.
     */
    private var topicType: String = "1"
    private var voteAdd: LinearLayout? = null
    /**
     * Body text of a restored draft; onKeyDown treats a non-empty value as unsaved work and saves
     * through exitPage.
     */
    private var voteContent: String? = null
    private var voteItem1: VoteItemLayout? = null
    private var voteItem2: VoteItemLayout? = null
    private var voteLayout: LinearLayout? = null
    private var voteTime: RelativeLayout? = null
    private var voteTimeStatus: TextView? = null
    /**
     * Holds 1 or 2; the chooseItem and chooseBtn taps switch between them, showing
     * setting_selected for 2. It is sent with the vote and stored in the draft.
     */
    private var voteType: Int = 1
    private var comicTitleId: String? = null
    private var addTagView: View? = null
    private lateinit var identityVerifyView: IdentityVerifyView
    /**
     * Set only by the identity listener: -126 after onTokenInvalid, -1 after onVerifyFailed, 2
     * after success or phone binding. The editor's touch handler routes the keyboard by it, and
     * the starting 0 takes the same path as 2.
     */
    private var keyboardState: Int = 0
    private var tagList: List<Tag>? = null
    /**
     * Reset to zero at the start of each sendVote and then counts the option rows whose text is
     * not blank.
     */
    private var voteItemCount: Int = 0
    private var superTopicId: String? = null
    /**
     * Trimmed title plus one trailing space, used as the fixed prefix of contentEdit; its length
     * is subtracted from editor lengths throughout.
     */
    private var superTopicTitle: String? = null
    private val voteItemsList = ArrayList<String>()
    private val maxTagCount = 3
    /**
     * Passed to createTagSelectDialog and shrunk by removeTag; sendVote joins the ids of its
     * entries into the tag string.
     */
    private val selectedTags = ArrayList<Tag>()

    override fun getMtaPageId(): String {
        return "TopicPublishPage"
    }

    /**
     * Reads the launch extras and builds the page, or closes it when no comicId can be found.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        val intent = getIntent()

        // 固定话题模式，解析数据
        val topicTypeTmp = intent.getStringExtra("STR_MSG_TOPIC_TYPE")
        if (topicTypeTmp != null && topicTypeTmp.isNotEmpty()) {
            topicType = topicTypeTmp
        }

        // In super-topic mode the super-topic id, title and tag list come from the intent, and
        // comicId is fixed to "2000" rather than read from STR_MSG_COMIC_ID.
        if (topicType == "7") {
            superTopicId = intent.getStringExtra("STR_SUPER_TOPIC_ID")
            superTopicTitle = intent.getStringExtra("STR_SUPER_TOPIC_TXT")
            // A title " Foo" becomes "Foo " here, so exactly one space separates the prefix from
            // what the user types.
            if (superTopicTitle != null) {
                superTopicTitle = superTopicTitle!!.trim()
                superTopicTitle = superTopicTitle + " "
            }
            tagList = intent.getParcelableArrayListExtra<Tag>("STR_MSG_TIPIC_TAGS")
            comicId = "2000"
        } else {
            comicId = intent.getStringExtra("STR_MSG_COMIC_ID")
        }

        // Falls back to the STR_MSG_COMIC_ID extra only if comicId is still null; tagList is then
        // read again in every mode.
        comicId = comicId ?: intent.getStringExtra("STR_MSG_COMIC_ID")
        comicTitleId = intent.getStringExtra("STR_MSG_COMIC_TITLE_ID")
        tagList = intent.getParcelableArrayListExtra<Tag>("STR_MSG_TIPIC_TAGS")
        originalTopic = intent.getIntExtra("INT_ORIGINAL_TOPIC", 0)

        // comicId keys the draft and is the publish target (used with !! in sendVote), so without
        // it the page closes at once.
        if (this.comicId == null || comicId.equals("")) {
            finish()
        } else {
            // Opening LoginActivity does not stop setup; the page is still built underneath it.
            if (!LoginManager.LoginUserInfo.isLogin()) {
                ActivityJumper.startActivity(activity, LoginActivity::class.java)
            }

            // The order matters: initViews fills the fields that setupListeners uses,
            // loadVoteFromDb appends the draft after any prefix that initViews placed, and
            // identity checking starts only after the listener that handles its results exists.
            rootView = layoutInflater.inflate(R.layout.activity_votetopic, null)
            setContentView(rootView)
            presenter = TopicPublishPresenter(this)
            initViews()
            setupListeners()
            loadVoteFromDb()
            setupTagsView()
            identityVerifyView.checkIdentity()
        }
    }

    /**
     * Looks up every view used later and seeds the editor with the super-topic prefix; it must run
     * before any other setup step.
     */
    private fun initViews() {
        backButton = findViewById(R.id.btn_actionbar_back) as LinearLayout
        publishLayout = findViewById(R.id.publish_layout) as LinearLayout
        placeholderLoading = findViewById(R.id.placeholder_loading) as LinearLayout
        contentNum = findViewById(R.id.content_num) as TextView
        contentEdit = findViewById(R.id.et_content) as ContainsEmojiEditText
        contentEdit?.setFocusable(true)
        contentEdit?.setFocusableInTouchMode(true)
        addCommentButton = findViewById(R.id.add_comment_btn) as TextView
        voteLayout = findViewById(R.id.vote_layout) as LinearLayout
        voteItem1 = findViewById(R.id.vote_item1) as VoteItemLayout
        voteItem2 = findViewById(R.id.vote_item2) as VoteItemLayout
        voteAdd = findViewById(R.id.vote_add) as LinearLayout
        chooseItem = findViewById(R.id.choose_item) as RelativeLayout
        chooseBtn = findViewById(R.id.choose_btn) as ThemeImageView
        voteTime = findViewById(R.id.vote_time) as RelativeLayout
        voteTimeStatus = findViewById(R.id.vote_time_status) as TextView

        EmojiUtil.setEmojiFilter(contentEdit)

        titleView = findViewById(R.id.tv_actionbar_title) as TextView
        identityVerifyView = findViewById(R.id.identityVerifyView) as IdentityVerifyView

        // Both the action-bar title and the identity view wording depend on the mode: "帖子" for
        // super topics, "话题" otherwise.
        if (isSuperTopic()) {
            titleView?.setText("发表投票帖子")
            identityVerifyView.setTitle("帖子")
        } else {
            titleView?.setText("发表投票话题")
            identityVerifyView.setTitle("话题")
        }

        // Puts the prefix in the editor with the cursor right after it; for "Foo " the selection
        // becomes 4.
        if (superTopicTitle != null) {
            contentEdit?.setText(superTopicTitle)
            contentEdit?.setSelection(superTopicTitle!!.length)
        }

        contentEdit?.setMovementMethod(ScrollingMovementMethod.getInstance())

        //表情
        emoLayout = findViewById(R.id.emo_layout) as RelativeLayout
        emotionIcon = findViewById(R.id.type_emotion) as ThemeIcon
        emotionButton = findViewById(R.id.rank_layout_3) as LinearLayout
    }


    /**
     * Wires taps, keys, text changes, option rows, keyboard visibility and identity results; every
     * listener reads the fields set in initViews.
     */
    private fun setupListeners() {
        backButton?.setOnClickListener { view -> exitPage() }

        // The publish button checks only that the editor is not blank here; submitVote and
        // sendVote apply the remaining checks.
        addCommentButton?.setOnClickListener { view ->

            if (!ActivityJumper.isClickAllowed()) {
                return@setOnClickListener
            }

            // Trims characters at or below ' ' from both ends: i moves past leading blanks, then
            // end counts trailing ones. For "  ab " this gives i=2, end=1, "ab". For "   " i
            // reaches 3, the loop stops and the result is empty.
            var end = 0
            val str = contentEdit?.text.toString()
            val len = str.length

            var i = 0
            var isNullStr = true
            while (i <= len - 1 - end) {
                var c: Char

                if (isNullStr)
                    c = str[i]
                else
                    c = str[len - 1 - end]

                val isKongGe = c <= ' '
                if (!isNullStr) {
                    if (!isKongGe) {
                        break
                    } else {
                        end++
                    }
                } else {
                    if (!isKongGe) {
                        isNullStr = false
                    } else
                        i++
                }
            }
            val newstr = str.subSequence(i, len - end).toString()

            val lenTmp = newstr.length
            // A whitespace-only editor is rejected here. In super-topic mode the prefix alone is
            // not blank, so it passes this check.
            if (lenTmp == 0) {
                ToastHelper.showWarning(activity, "内容不能为空！")
                return@setOnClickListener
            }
            submitVote()
        }

        // Toggles the emoji panel and swaps the icon between choose_emotion and choose_keyboard to
        // match.
        emotionButton?.setOnClickListener { view ->
            if (emotionPopup != null && emotionPopup!!.isShowing) {
                emotionPopup?.dismiss()
                emotionIcon?.setImageResource(R.drawable.choose_emotion)
            } else if (ActivityHelper.isActivityAlive(activity)) {
                // emotionPopup is created only after the keyboard has been seen (see the
                // EmotionKeyboard listener), so on the first tap just the keyboard opens and the
                // popup call does nothing.
                showInputKeyBoard(contentEdit)
                emotionPopup?.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                emotionIcon?.setImageResource(R.drawable.choose_keyboard)
            }
        }

        contentEdit?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (isSuperTopicFixed()) {
                    val selection = contentEdit?.selectionStart ?: 0
                    val superTopicTextLength = if (superTopicTitle?.length != null) superTopicTitle?.length else 0
                    // Consumes ACTION_DOWN of Delete while the cursor is at or before the end of
                    // the prefix. With prefix "Foo " and the cursor at 4, the space cannot be
                    // erased. Every other key returns false and goes through.
                    if (selection <= superTopicTextLength!! && keyCode == KeyEvent.KEYCODE_DEL) {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            return true
                        }
                    }
                }
                return false
            }
        })

        // Keeps the prefix intact, enforces the length limit, scrolls long text and drives the
        // counter or milestone tips.
        contentEdit?.addTextChangedListener(object : TextWatcher {

            // delIndex is the start of text to undo (0 means nothing, -1 means from position 0),
            // delCount is how many characters, and delBeforeCursor is the cursor position when the
            // edit began.
            private var delIndex: Int = 0
            private var delBeforeCursor: Int = 0
            private var delCount: Int = 0
            private var stringBuilder: StringBuilder = StringBuilder()

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Removes the characters that beforeTextChanged marked as typed into the prefix,
                // then clears the marks so the next edit starts fresh.
                if (delIndex != 0 && delBeforeCursor != -1) {
                    val editable = contentEdit?.text
                    if (delIndex == -1) {
                        editable?.delete(0, delCount)
                    } else {
                        editable?.delete(delIndex, delIndex + delCount)
                    }
                }
                delIndex = 0
                delCount = 0
                delBeforeCursor = 0
            }

            // Only in fixed super-topic mode: records insertions made while the cursor sits inside
            // the prefix, so onTextChanged can remove them again.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (isSuperTopicFixed()) {
                    delBeforeCursor = contentEdit?.selectionStart ?: 0
                    val superTopicTitleLength = if (superTopicTitle?.length != null) superTopicTitle?.length else 0
                    // Cursor strictly inside the prefix: with "Foo " and the cursor at 2, typing
                    // "x" gives start=2, after=1, and onTextChanged then deletes [2,3). If the
                    // cursor is at 0 and the new text is shorter than the old, the first `after`
                    // characters are marked with delIndex -1.
                    if (delBeforeCursor < superTopicTitleLength!! && delBeforeCursor > 0) {
                        if (start != 0) {
                            delIndex = start
                            delCount = after
                        }
                    } else if (delBeforeCursor == 0 && after < s.length) {
                        delIndex = -1
                        delCount = after
                    }
                }
            }

            // Runs after each change. The counted length leaves out the prefix, so "Foo hello"
            // with prefix "Foo " counts 5.
            override fun afterTextChanged(e: Editable) {
                var contentLength = e.length

                if (isSuperTopicFixed()) {
                    contentLength = e.length - superTopicTitle!!.length
                    val editable = contentEdit?.text
                    val span = ComplexTextView.ContentSpan<Any>(null, null)
                    // Spans the prefix range with an exclusive-exclusive ContentSpan, so text
                    // typed at either edge stays outside the span.
                    editable?.setSpan(span, 0, superTopicTitle?.length ?: 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Text over MAX_CONTENT_LENGTH is cut back to its first 2000 characters of editor
                // text with the cursor at the end; setText re-enters this watcher with the shorter
                // text.
                if (contentLength > MAX_CONTENT_LENGTH) {
                    ToastHelper.showToast("不能超过" + MAX_CONTENT_LENGTH + "个字符")
                    contentEdit?.setText(e.subSequence(0, MAX_CONTENT_LENGTH))
                    contentEdit?.setSelection(MAX_CONTENT_LENGTH)
                }

                // Past four lines, keeps the last line in view with a 10 px margin. With
                // lineHeight 40, height 200 and 6 lines: currY 240 > viewY 150, so it scrolls to
                // 240-200+40+10 = 90.
                if ((contentEdit?.lineCount ?: 0) > 4) {
                    val currY = (contentEdit?.lineCount ?: 0) * (contentEdit?.lineHeight ?: 0)
                    val viewY = (contentEdit?.height ?: 0) - (contentEdit?.lineHeight ?: 0) - 10
                    if (currY > viewY) {
                        contentEdit?.scrollTo(0, currY - (contentEdit?.height ?: 0) + (contentEdit?.lineHeight ?: 0) + 10)
                    }
                }

                if (!isShowingTip) {
                    var tipType = TIP_NORMAL
                    // contentLimitLevel only ever rises, so each tip shows at most once per page.
                    // 50 to 99 characters shows tip 0, 100 to 499 tip 1, 500 and up tip 2. Pasting
                    // straight to 120 skips tip 0. Below 50, tipType stays TIP_NORMAL.
                    if (CONTENT_LIMIT_TIP_ZERO <= contentLength && CONTENT_LIMIT_TIP_MIN - 1 >= contentLength && contentLimitLevel < 0) {
                        contentLimitLevel = 0
                        tipType = 0
                    } else if (CONTENT_LIMIT_TIP_MIN <= contentLength && CONTENT_LIMIT_TIP_MAX - 1 >= contentLength && contentLimitLevel < 1) {
                        contentLimitLevel = 1
                        tipType = 1
                    } else if (contentLength >= CONTENT_LIMIT_TIP_MAX && contentLimitLevel < 2) {
                        contentLimitLevel = 2
                        tipType = 2
                    }
                    // Caps the displayed count, so the counter never reads above 2000/2000.
                    if (contentLength > MAX_CONTENT_LENGTH) {
                        contentLength = MAX_CONTENT_LENGTH
                    }
                    // With no new milestone the counter reads "count/2000"; a milestone replaces
                    // it with tipTexts[tipType] and schedules the restore.
                    if (tipType < 0) {
                        stringBuilder.delete(0, stringBuilder.length)
                        stringBuilder.append(contentLength)
                        stringBuilder.append('/')
                        stringBuilder.append(MAX_CONTENT_LENGTH)
                        contentNum?.setText(stringBuilder.toString())
                    } else {
                        contentNum?.setText(tipTexts[tipType])
                        showCounterTemporarily()
                    }
                }

                // The publish button uses the highlight colour only when there is countable text
                // beyond the prefix.
                if (contentLength > 0) {
                    addCommentButton?.setTextColor(resources.getColor(R.color.product_color_default))
                } else {
                    addCommentButton?.setTextColor(resources.getColor(R.color.text_color_c))

                }
            }
        })

        // Tapping or focusing an option field closes the emoji panel and hides emoLayout, so the
        // panel never covers the option being edited.
        if (voteItem1 != null) {
            voteItem1?.et_vote?.setOnClickListener { v -> hideEmotionPopup() }
        }

        voteItem1?.et_vote?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                hideEmotionPopup()
            }
        }

        // A row can be removed only while voteLayout holds more than two children, so at least two
        // options always remain.
        voteItem1?.iv_delete?.setOnClickListener { view ->
            if ((voteLayout?.childCount ?: 0) <= 2) {
                ToastHelper.showWarningById(activity, R.string.vote_notify)
            } else {
                voteLayout?.removeView(voteItem1)
            }
        }

        if (voteItem2 != null) {
            voteItem2?.et_vote?.setOnClickListener { v -> hideEmotionPopup() }
        }

        voteItem2?.et_vote?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                hideEmotionPopup()
            }
        }

        voteItem2?.iv_delete?.setOnClickListener { view ->
            if ((voteLayout?.childCount ?: 0) <= 2) {
                ToastHelper.showWarningById(activity, R.string.vote_notify)
            } else {
                voteLayout?.removeView(voteItem2)
            }
        }

        // voteLayout holds at most ten rows; a further tap shows the ten_vote_item toast instead
        // of adding one.
        voteAdd?.setOnClickListener {
            if ((voteLayout?.childCount ?: 0) >= 10) {
                ToastHelper.showToastById(R.string.ten_vote_item)
            } else {
                addVoteItem("")
            }
        }

        // chooseItem and chooseBtn run the same toggle, so tapping the row or the icon flips
        // voteType between 1 and 2 and updates the icon.
        chooseItem?.setOnClickListener { view ->
            if (voteType == 1) {
                chooseBtn?.setImageResource(R.drawable.setting_selected)
                voteType = 2
            } else if (voteType == 2) {
                chooseBtn?.setImageResource(R.drawable.setting_unselected)
                voteType = 1
            }
        }

        chooseBtn?.setOnClickListener { view ->
            if (voteType == 1) {
                chooseBtn?.setImageResource(R.drawable.setting_selected)
                voteType = 2
            } else if (voteType == 2) {
                chooseBtn?.setImageResource(R.drawable.setting_unselected)
                voteType = 1
            }
        }

        // The dialog's row taps arrive through dialogCallback, which sets voteTimeLimit and the
        // status label; the current voteTimeLimit is passed in along with 31.
        voteTime?.setOnClickListener { view -> ActivityHelper.showVoteTimeDialog(activity, "选择投票有效期", dialogCallback, 31, voteTimeLimit) }

        // Creates the emoji popup on the first keyboard show, sized to the keyboard height plus
        // the navigation bar height, and closes it whenever the keyboard hides.
        EmotionKeyboard(rootView).setOnKeyboardChangeListener(object : EmotionKeyboard.OnKeyboardChangeListener {
            override fun onKeyboardChange(isVisible: Boolean, keyboardHeight: Int) {
                if (isVisible) {
                    if (emotionPopup == null) {
                        emotionPopup = EmotionPopupWindow(activity, contentEdit, keyboardHeight + ScreenUtil.getNavigationBarHeight(this@VotePublishActivity))
                        // When the popup is dismissed, qqface1 and qqface2 become clickable again.
                        emotionPopup?.setOnDismissListener {
                            emotionPopup!!.qqface1.isClickable = true
                            emotionPopup!!.qqface2.isClickable = true
                        }
                    }
                } else {
                    if (emotionPopup != null && emotionPopup!!.isShowing) {
                        emotionPopup?.dismiss()
                    }
                }
            }
        })

        // On ACTION_UP shows emoLayout and resets the emoji icon, then routes input by
        // keyboardState. -126 reopens the verify editor, -1 shows the failure dialog (passing
        // false), and any other value focuses the body and moves the cursor past the prefix.
        contentEdit?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                emoLayout?.visibility = View.VISIBLE
                emotionIcon?.setImageResource(R.drawable.choose_emotion)
                if (keyboardState == -126) {
                    identityVerifyView.visibility = View.VISIBLE
                    showInputKeyBoard(identityVerifyView.getFocusEditor())
                } else if (keyboardState == -1) {
                    ActivityHelper.showVerifyFailedDialog(activity, false)
                } else {
                    showInputKeyBoard(contentEdit)
                    restoreSelection()
                }
            }
            // Returning false lets the EditText still handle the touch itself, for cursor
            // placement and scrolling.
            false
        })


        // Connects identity results to keyboardState, which the editor's touch handler reads.
        identityVerifyView.setListener(object : IdentityVerifyView.VerifyListener {
            override fun onTokenInvalid() {
                keyboardState = -126
                // Shows the verify view and its keyboard 200 ms after an invalid token, rather
                // than right away.
                identityVerifyView.postDelayed({
                    identityVerifyView.visibility = View.VISIBLE
                    showInputKeyBoard(identityVerifyView.getFocusEditor())
                }, 200)
            }

            override fun onVerifySuccess() {
                keyboardState = 2
                contentEdit?.postDelayed({
                    showInputKeyBoard(contentEdit)
                }, 200)
            }

            override fun onVerifyFailed() {
                keyboardState = -1
                ActivityHelper.showVerifyFailedDialog(activity, true)
            }

            // Phone binding counts as verified: the state becomes 2 and the verify view is hidden
            // along with its keyboard.
            override fun onPhoneBound() {
                keyboardState = 2
                onClearInput()
            }

            override fun onClearInput() {
                identityVerifyView.visibility = View.GONE
                hideInputKeyBoard(identityVerifyView.getFocusEditor())
            }
        })
    }

    /**
     * Asks the identity view to show its keyboard each time the page returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        identityVerifyView.showKeyboard()
    }

    /**
     * Hides emoLayout and closes the emoji popup if it is open; the option-row listeners call it.
     */
    private fun hideEmotionPopup() {
        emoLayout?.visibility = View.GONE
        if (emotionPopup != null && emotionPopup!!.isShowing) {
            emotionPopup?.dismiss()
        }
    }

    /**
     * Tags are offered only in super-topic mode with a non-empty tagList; the container then
     * starts with just the "添加标签" entry.
     */
    private fun setupTagsView() {
        if (isSuperTopic()) {
            if (tagList != null && (tagList?.size ?: 0) > 0) {
                setupTagSelectDialog()

                tagsContainer = findViewById(R.id.tags_container) as? ThemeLinearLayout
                tagsContainer?.visibility = View.VISIBLE

                tagsContainer?.addView(createAddTagView())
            }
        }
    }

    /**
     * Builds a fresh dialog from tagList and the shared selectedTags list; showTagSelectDialog
     * calls it before every show, so each dialog reflects the current selection.
     */
    private fun setupTagSelectDialog() {
        if (tagList == null) {
            return
        }

        tagSelectDialog = ActivityHelper.createTagSelectDialog(activity, object : TagSelectDialog.TagSelectListener {
            // Rebuilds the container from scratch: one view per chosen tag, then a new add-tag
            // entry, which is hidden once three or more tags are chosen. An empty or null result
            // leaves the container unchanged.
            override fun onTagsSelected(datas: List<Tag>?) {
                if (datas != null && !datas.isEmpty()) {
                    tagsContainer?.removeAllViews()
                    var i = 0
                    val count = datas.size
                    while (i < count) {
                        tagsContainer?.addView(createTagView(datas[i]))
                        i++
                    }
                    tagsContainer?.addView(createAddTagView())
                    if (datas.size >= maxTagCount) {
                        addTagView?.visibility = View.GONE
                    }
                }
            }

            override fun onTagsCleared(datas: List<Tag>) {

            }
        }, tagList, selectedTags)
    }

    /**
     * Inflates a removable tag chip. The remove icon stores both the chip view and its Tag, under
     * view_tag and image_tag, so removeTag can find both from the icon alone.
     */
    private fun createTagView(tag: Tag): View {
        val tagView = layoutInflater.inflate(R.layout.topic_tag_item, null)
        val tagTitle = tagView.findViewById(R.id.tag_title) as TextView
        val tagRemoveIcon = tagView.findViewById(R.id.tag_right_icon) as ImageView
        tagRemoveIcon.setOnClickListener(tagClickListener)
        tagRemoveIcon.setVisibility(View.VISIBLE)
        tagRemoveIcon.setTag(R.id.view_tag, tagView)
        tagRemoveIcon.setTag(R.id.image_tag, tag)

        tagTitle.setText(tag.tag_title)

        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = ScreenUtil.dp2px(this, 15f)
        tagView.setLayoutParams(lp)

        return tagView
    }

    /**
     * Inflates the "添加标签" entry; both its title and its left icon open the tag dialog. Each call
     * replaces addTagView with the newest entry.
     */
    private fun createAddTagView(): View {
        val tagView = layoutInflater.inflate(R.layout.topic_tag_item, null)
        val tagTitle = tagView.findViewById(R.id.tag_title) as TextView
        tagTitle.setText("添加标签")
        tagTitle.setOnClickListener(tagClickListener)

        val icon = tagView.findViewById(R.id.tag_left_icon) as ImageView
        icon.setOnClickListener(tagClickListener)
        icon.setVisibility(View.VISIBLE)

        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = ScreenUtil.dp2px(this, 15f)
        tagView.setLayoutParams(lp)

        addTagView = tagView
        return tagView
    }

    /**
     * Routes chip clicks by view id: the title or left icon opens the dialog, and the right icon
     * removes that chip.
     */
    private val tagClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.getId()) {
                R.id.tag_title, R.id.tag_left_icon -> showTagSelectDialog()
                R.id.tag_right_icon -> removeTag(v)
            }
        }
    }

    /**
     * Removes the chip from the container and its Tag from selectedTags. The add-tag entry appears
     * again once fewer than three tags remain.
     */
    private fun removeTag(v: View) {
        val tagView = v.getTag(R.id.view_tag) as View
        if (tagView == null || tagsContainer == null) {
            return
        }

        tagsContainer?.removeView(tagView)

        val tag = v.getTag(R.id.image_tag) as Tag
        if (tag != null) {
            selectedTags.remove(tag)
        }

        if (selectedTags.size < maxTagCount && addTagView != null) {
            addTagView?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the dialog only while the activity is alive, rebuilding it first so it starts from the
     * current selectedTags.
     */
    private fun showTagSelectDialog() {
        if (ActivityHelper.isActivityAlive(this)) {
            setupTagSelectDialog()
            tagSelectDialog?.show()
        }
    }


    /**
     * 显示提示语并延时恢复字数计数
     */
    private fun showCounterTemporarily() {
        // removeMessages comes first, so a newer tip restarts the full 5000 ms instead of being
        // cut short by an older pending message.
        isShowingTip = true
        counterHandler.removeMessages(0)
        counterHandler.sendEmptyMessageDelayed(0, 5000)
    }


    /**
     * Highest tip level shown so far: -1 means none, and 0 to 2 index tipTexts. Only the checks in
     * afterTextChanged raise it.
     */
    private var contentLimitLevel = CONTENT_LIMIT_TIP_NONE
    private val tipTexts = arrayOf("啊咧~突然就写了这么多字，再写点儿？", "哇好棒棒哦！", "少侠好文笔呀~")

    /**
     * If the cursor lands inside the prefix (for "Foo ", any selection below 4), moves it to the
     * end of the prefix; does nothing when there is no title.
     */
    private fun restoreSelection() {
        if (StringUtil.isEmpty(superTopicTitle)) {
            return
        }
        val selection = if (contentEdit != null) contentEdit!!.getSelectionStart() else 0
        val length = if (superTopicTitle != null) superTopicTitle!!.length else 0
        if (selection < length) {
            contentEdit?.setSelection(length)
        }
    }

    /**
     * Handles the single message 0 posted by showCounterTemporarily: it restores "count/2000",
     * with the prefix subtracted and the count capped at 2000, then clears isShowingTip.
     */
    private val counterHandler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //因为这个消息可能会慢，所以需要在UI的时候再判断一次
            if (contentNum != null && ActivityHelper.isActivityAlive(activity)) {
                if (superTopicTitle != null) {
                    val currentLength = contentEdit?.length() ?: 0
                    val plainTextLength = currentLength - superTopicTitle!!.length
                    contentNum?.setText((if (plainTextLength > MAX_CONTENT_LENGTH) MAX_CONTENT_LENGTH else plainTextLength).toString() + "/" + MAX_CONTENT_LENGTH)
                } else {
                    val contentText = contentEdit?.length() ?: 0
                    contentNum?.setText((if (contentText > MAX_CONTENT_LENGTH) MAX_CONTENT_LENGTH else contentText).toString() + "/" + MAX_CONTENT_LENGTH)
                }
                isShowingTip = false
            }
        }
    }

    /**
     * The fixed-prefix behaviour (blocked deletion, prefix span, prefix stripping) needs
     * super-topic mode plus a non-blank id and title.
     */
    private fun isSuperTopicFixed(): Boolean {
        return isSuperTopic() && !StringUtil.isBlank(superTopicId) && !StringUtil.isBlank(superTopicTitle)
    }

    private fun isSuperTopic(): Boolean {
        return topicType != null && topicType == 7.toString()
    }

    /**
     * Finishes the activity after the base back handling.
     */
    override fun onBackPressed() {
        super<BaseActionBarActivity>.onBackPressed()
        this.finish()
    }

    /**
     * The back key saves a draft through exitPage when the editor or the restored draft has text;
     * otherwise it only hides the keyboard. The base handling then runs in both cases.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断是否需要直接退出页面
            val isPageEmpty = contentEdit?.text?.toString() == ""
            if (!isPageEmpty || !StringUtil.isEmpty(voteContent)) {
                this.exitPage()
            } else {
                hideInputKeyBoard(contentEdit)
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * 创建投票
     */
    private fun submitVote() {
        // Uses the same both-ends trim as the click handler, then removes the prefix before any
        // checks.
        var end = 0
        val str = contentEdit?.text.toString()
        val len = str.length

        var i = 0
        var isNullStr = true
        while (i <= len - 1 - end) {
            var c: Char

            if (isNullStr)
                c = str[i]
            else
                c = str[len - 1 - end]

            val isKongGe = c <= ' '
            if (!isNullStr) {
                if (!isKongGe) {
                    break
                } else {
                    end++
                }
            } else {
                if (!isKongGe) {
                    isNullStr = false
                } else
                    i++
            }
        }
        var content: String = str.subSequence(i, len - end).toString()

        // Removes the prefix from the trimmed text: "Foo bar" with prefix "Foo " becomes "bar". If
        // the trimmed text is shorter than the prefix, it is kept as it is.
        if (isSuperTopicFixed()) {
            val contentLength = content.length
            val textLength = if (superTopicTitle?.length != null) superTopicTitle?.length else 0
            if (contentLength >= textLength!!) {
                content = content.substring(textLength)
            }
        }

        // Checks run in order (repeat of the last content for this comicId, flood content, dirty
        // words), and the first hit shows its warning and stops the publish.
        if (ContentRepeatChecker.isRepeatContent(comicId, content)) {
            ToastHelper.showWarningById(activity, R.string.can_not_send_same_content_in_time)
        } else if (StringUtil.isFloodContent(content)) {
            ToastHelper.showWarningById(activity, R.string.danmu_can_not_guan_shui)
        } else if (StringUtil.containsDirtyWords(content)) {
            ToastHelper.showWarningById(activity, R.string.danmu_can_not_zang_zi)

        } else {
            hideInputKeyBoard(contentEdit)
            // Disables the button until a response or failure callback (or the option-count check
            // in sendVote) enables it again, which blocks double submission.
            addCommentButton?.setEnabled(false)

            sendVote(content)
        }
    }


    /**
     * Assembles the request. Tags become "id1||id2", and options become trimmed non-blank texts
     * joined by "||".
     */
    private fun sendVote(content: String) {
        var str = ""

        // Tag ids are joined with "||" and no trailing separator; tags 11 and 12 give "11||12",
        // and no tags give "".
        val tagids = StringBuilder()
        if (selectedTags != null) {
            var l = 0
            val len = selectedTags.size
            while (l < len) {
                if (l < selectedTags.size - 1) {
                    tagids.append(selectedTags[l].tag_id)
                    tagids.append("||")
                } else {
                    tagids.append(selectedTags[l].tag_id)
                }
                l++
            }
        }

        val counts = voteLayout?.getChildCount() ?: 0
        val sb = StringBuilder()
        voteItemCount = 0
        // Casts every voteLayout child to VoteItemLayout, so only option rows may be added to that
        // layout.
        for (j in 0..counts - 1) {
            val content2 = (voteLayout?.getChildAt(j) as VoteItemLayout).et_vote.text.toString()

            var end2 = 0
            val str2 = content2
            val len = str2.length
            var i = 0
            var isNullStr = true
            while (i <= len - 1 - end2) {
                var c: Char

                if (isNullStr)
                    c = str2[i]
                else
                    c = str2[len - 1 - end2]

                val isKongGe = c <= ' '
                if (!isNullStr) {
                    if (!isKongGe) {
                        break
                    } else {
                        end2++
                    }
                } else {
                    if (!isKongGe) {
                        isNullStr = false
                    } else
                        i++
                }
            }

            // Blank rows are skipped, so rows "a", "  ", "b" count as two options.
            if (str2.subSequence(i, len - end2).toString() != "") {
                voteItemCount++
                sb.append((voteLayout?.getChildAt(j) as VoteItemLayout).et_vote.text.toString().trim { it <= ' ' })
                sb.append("||")
            }
        }

        // Fewer than two non-blank options cancels the publish and enables the button again.
        if (voteItemCount < 2) {
            ToastHelper.showWarningById(activity, R.string.vote_notify)
            showPublishLayout()
            addCommentButton?.setEnabled(true)
            return
        }

        str = sb.toString()
        // Drops the final separator: "a||b||" becomes "a||b".
        if (str.endsWith("||")) {
            val len2 = str.length
            str = str.substring(0, len2 - 2)
        }
        // Sends comicId, topicType, the fixed "2", the body, tag ids, time limit, vote type,
        // options and superTopicId; the result comes back through onAddTopicResponse or
        // onAddTopicFailed.
        presenter?.addTopic(comicId!!, topicType, 2.toString(), content, tagids.toString(), voteTimeLimit.toString(), voteType.toString(), str, superTopicId)

    }

    /**
     * On success, stores the body for repeat checks, records a local copy of the topic and closes
     * the page. On failure, shows a message and enables the button again.
     */
    override fun onAddTopicResponse(topicAddResponse: TopicAddResponse) {
        if (topicAddResponse.isSuccess) {
            var currentPlainText = contentEdit?.text.toString()
                    .trim { it <= ' ' }
            if (isSuperTopicFixed() && currentPlainText.length >= superTopicTitle!!.length) {
                currentPlainText = currentPlainText.substring(superTopicTitle!!.length)
            }
            // Saves the trimmed editor text, without the prefix as in submitVote, as the last
            // content for this comicId.
            ContentRepeatChecker.saveContent(comicId, currentPlainText)

            // The local Topic takes author fields from LoginManager, the new topic_id from the
            // response, the selected tags and an empty vote_info (count 0, finish_state 1,
            // extra_type 2). It is stored as JSON under topicType.
            val topic = Topic()
            topic.qq_head = LoginManager.LoginUserInfo.getHeadUrl()
            topic.nick_name = LoginManager.LoginUserInfo.getNickName()
            topic.host_qq = LoginManager.LoginUserInfo.getUin()
            topic.level = LoginManager.LoginUserInfo.getLevel() ?: 0
            topic.user_type = LoginManager.LoginUserInfo.getUserType()
            if (superTopicTitle != null) {
                val currentContent = contentEdit?.text.toString().trim { it <= ' ' }
                val len = if (superTopicTitle?.length != null) superTopicTitle?.length else 0
                val len2 = contentEdit?.text.toString().trim { it <= ' ' }.length
                // The start index is capped at the trimmed length: with prefix "Foo " and trimmed
                // text "Foo", substring(3, 3) gives an empty body instead of going past the end.
                val finalContent = currentContent.substring(len!!.coerceAtMost(len2), len2)
                topic.content = finalContent
                topic.super_tag = Topic.SuperTopic()
                topic.super_tag.tag_id = superTopicId
                topic.super_tag.tag_title = superTopicTitle
            } else {
                val currentContent2 = contentEdit?.text.toString().trim { it <= ' ' }
                topic.content = currentContent2
            }
            topic.topic_id = topicAddResponse.data.topic_id
            topic.tags = selectedTags
            topic.vote_info = Topic.VoteInfoExtra()
            topic.vote_info.vote_cnt = 0
            topic.vote_info.finish_state = 1
            topic.extra_type = 2
            PublishRecordManager.addLocalTopic(topicType, GsonUtil.toJson(topic))

            showPublishLayout()
            hideInputKeyBoard(contentEdit)
            ToastHelper.showSuccess("投票发表成功！")
            setResult(Activity.RESULT_OK, Intent())

            // Waits one second after the success toast before calling onTopicPublished and
            // finishing.
            Handler().postDelayed({
                ActivityHelper.onTopicPublished(activity)
                finish()
            }, 1000)
        } else {
            showPublishLayout()
            // Error codes -116, -117 and -118 show a tip dialog using the server message (getMsg
            // with getFree_msg, or msg); with no message they fall back to send_topic_deny. Other
            // errors show send_topic_error.
            if (topicAddResponse.errorCode == -116 || topicAddResponse.errorCode == -117 || topicAddResponse.errorCode == -118) {
                if (!StringUtil.isEmpty(topicAddResponse.getMsg())) {
                    ActivityHelper.showTipDialog(activity, arrayOf(topicAddResponse.getMsg(), topicAddResponse.getFree_msg()))
                } else if (!StringUtil.isEmpty(topicAddResponse.msg)) {
                    ActivityHelper.showTipDialog(activity, arrayOf(topicAddResponse.msg))
                } else {
                    ToastHelper.showWarningById(activity, R.string.send_topic_deny)
                }
            } else {
                ToastHelper.showErrorById(activity, R.string.send_topic_error)
            }
            hideInputKeyBoard(contentEdit)
            addCommentButton?.setEnabled(true)
        }

    }

    /**
     * Network-level failure: shows the error, hides the keyboard and enables the publish button
     * again.
     */
    override fun onAddTopicFailed() {
        showPublishLayout()
        ToastHelper.showErrorById(activity, R.string.send_topic_error)
        hideInputKeyBoard(contentEdit)
        addCommentButton?.setEnabled(true)
    }

    /**
     * Every exit through here saves the draft before the back handling closes the page.
     */
    private fun exitPage() {
        saveVoteToDb()
        onBackPressed()
    }

    /**
     * Makes the publish form visible and hides the loading placeholder.
     */
    fun showPublishLayout() {
        if (publishLayout != null) {
            publishLayout?.visibility = View.VISIBLE
        }

        if (placeholderLoading != null) {
            placeholderLoading?.visibility = View.GONE
        }
    }

    //存入草稿
    private fun saveVoteToDb() {
        // The draft is keyed by IdCodec.encode(comicId), the same key loadVoteFromDb reads.
        val vote = Vote(IdCodec.instance.encode(comicId), null, null, null, null)
        var superTopicLength = 0
        //存草稿数据去除superTitle,保存内容数据部分
        if (!TextUtils.isEmpty(superTopicTitle)) {
            superTopicLength = superTopicTitle?.length ?: 0
        }

        val content = contentEdit?.text?.toString()
        if (content != null) {
            // Stores only the text after the prefix, trimmed: "Foo hi " with prefix "Foo " saves
            // "hi". If the text is shorter than the prefix, the whole text is saved.
            vote.voteContent = if (superTopicLength <= content.length) content.substring(superTopicLength).trim() else content
        }

        if ((voteLayout?.childCount ?: 0) > 0) {
            //清空一下 不然多次该回存会重复累计
            voteItemsList.clear()
            val counts = voteLayout?.childCount ?: 0
            for (j in 0..counts - 1) {
                val content2 = (voteLayout?.getChildAt(j) as VoteItemLayout).et_vote.text.toString()

                var end2 = 0
                val str2 = content2
                val len = str2.length
                var i = 0
                var isNullStr = true
                while (i <= len - 1 - end2) {
                    var c: Char

                    if (isNullStr)
                        c = str2[i]
                    else
                        c = str2[len - 1 - end2]

                    val isKongGe = c <= ' '
                    if (!isNullStr) {
                        if (!isKongGe) {
                            break
                        } else {
                            end2++
                        }
                    } else {
                        if (!isKongGe) {
                            isNullStr = false
                        } else
                            i++
                    }
                }

                // Only non-blank options are kept, trimmed and then serialized as a JSON string
                // list.
                if (str2.subSequence(i, len - end2).toString() != "") {
                    voteItemsList.add((voteLayout?.getChildAt(j) as VoteItemLayout).et_vote.text.toString().trim { it <= ' ' })
                }

            }
            val voteItems = GsonUtil.toJson(voteItemsList)
            vote.voteItems = voteItems
        } else {
            vote.voteItems = ""
        }
        vote.voteType = voteType
        vote.voteTimeLimit = voteTimeLimit
        VoteFacade.instance.saveVote(vote)
    }

    /**
     * Validity period sent with the vote, in the units the dialog uses (3, 7, 15, 30 or 180); 180
     * is the default and the "长期有效" choice.
     */
    private var voteTimeLimit = 180

    /**
     * Attaches handlers to the five rows of the time dialog. Each row closes the dialog, sets
     * voteTimeLimit and updates voteTimeStatus.
     */
    val dialogCallback = object : DialogViewCallback {
        override fun onViewCreated(position: Int, view: View, dialog: Dialog) {
            val thirdDays = view.findViewById<View>(R.id.vote_layout1)
            val sevenDays = view.findViewById<View>(R.id.vote_layout2)
            val fifteenDays = view.findViewById<View>(R.id.vote_layout3)
            val oneMonth = view.findViewById<View>(R.id.vote_layout4)
            val forever = view.findViewById<View>(R.id.vote_layout5)

            thirdDays.setOnClickListener {
                dialog.dismiss()
                voteTimeLimit = 3
                voteTimeStatus?.text = resources.getString(R.string.vote_3days)

            }

            sevenDays.setOnClickListener {
                dialog.dismiss()
                voteTimeLimit = 7
                voteTimeStatus?.text = resources.getString(R.string.vote_7days)
            }

            fifteenDays.setOnClickListener {
                dialog.dismiss()
                voteTimeLimit = 15
                voteTimeStatus?.text = resources.getString(R.string.vote_15days)
            }

            oneMonth.setOnClickListener {
                dialog.dismiss()
                voteTimeLimit = 30
                voteTimeStatus?.text = resources.getString(R.string.vote_1month)
            }

            forever.setOnClickListener {
                dialog.dismiss()
                voteTimeLimit = 180
                voteTimeStatus?.text = resources.getString(R.string.vote_always)
            }
        }
    }


    /**
     * Restores a draft saved by saveVoteToDb: body, options, vote type and time limit. When no
     * draft exists, the defaults stay.
     */
    private fun loadVoteFromDb() {
        val vote = VoteFacade.instance.getVote(IdCodec.instance.encode(comicId))
        if (vote != null) {
            voteContent = vote.voteContent
            // Appends the draft body to the current editor text, which is the prefix in
            // super-topic mode, passes it through toEmojiSpannable and puts the cursor at the end.
            val spannable = StringUtil.toEmojiSpannable(this, contentEdit as TextView?, contentEdit?.text.toString() + voteContent)
            contentEdit?.setText(StringUtil.toEmojiSpannable(this, contentEdit as TextView?, spannable.toString()))
            contentEdit?.setSelection(spannable.length)

            val voteItemsText = vote.voteItems as String
            if (voteItemsText != null && voteItemsText != "") {
                val typeToken = object : TypeToken<ArrayList<String>>() {

                }.getType()
                val list = GsonUtil.getGson().fromJson<ArrayList<String>>(voteItemsText, typeToken)
                val count = list.size
                // Entries 0 and 1 fill the two fixed rows, entries 2 to 9 become new rows through
                // addVoteItem, and anything past the tenth is dropped, matching the ten-row cap of
                // voteAdd.
                for (i in 0..count - 1) {
                    if (i == 0) {
                        voteItem1?.et_vote?.setText(list.get(i))
                    } else if (i == 1) {
                        voteItem2?.et_vote?.setText(list.get(i))
                    } else {
                        if (i < 10) {
                            addVoteItem(list.get(i))
                        }
                    }
                }
            }

            // A stored type other than 1 or 2 leaves voteType and the icon unchanged.
            val type = vote.voteType.toString()
            if (type == "1") {
                chooseBtn?.setImageResource(R.drawable.setting_unselected)
                voteType = 1
            } else if (type == "2") {
                chooseBtn?.setImageResource(R.drawable.setting_selected)
                voteType = 2
            }

            // Any stored limit other than 3, 7, 15 or 30 restores as 180 with "长期有效".
            when (vote.voteTimeLimit.toString()) {
                "3" -> {
                    voteTimeLimit = 3
                    voteTimeStatus?.text = "3天"
                }
                "7" -> {
                    voteTimeLimit = 7
                    voteTimeStatus?.text = "7天"
                }
                "15" -> {
                    voteTimeLimit = 15
                    voteTimeStatus?.text = "15天"
                }
                "30" -> {
                    voteTimeLimit = 30
                    voteTimeStatus?.text = "1个月"
                }
                "180"
                -> {
                    voteTimeLimit = 180
                    voteTimeStatus?.text = "长期有效"
                }
                else -> {
                    voteTimeLimit = 180
                    voteTimeStatus?.text = "长期有效"
                }
            }
        }
    }

    /**
     * Adds an option row whose delete keeps at least two rows, prefilled with content when it is
     * non-empty, and closes the emoji panel when the row is tapped or focused.
     */
    private fun addVoteItem(content: String?) {
        val voteItem = VoteItemLayout(activity)
        voteItem.iv_delete.setOnClickListener { view ->

            if ((voteLayout?.childCount ?: 0) <= 2) {
                ToastHelper.showWarningById(activity, R.string.vote_notify)
            } else {
                voteLayout?.removeView(voteItem)
            }

        }
        voteItem.et_vote.isFocusable = true
        voteItem.et_vote.setFocusableInTouchMode(true)
        // Focus is requested before the focus listener is attached, so this first focus does not
        // run hideEmotionPopup.
        voteItem.et_vote.requestFocus()

        if (content != null && content != "") {
            voteItem.et_vote.setText(content)
        }

        voteItem.et_vote.setOnClickListener { v -> hideEmotionPopup() }

        voteItem.et_vote.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                hideEmotionPopup()
            }
        }

        voteLayout?.addView(voteItem)
    }

    /**
     * Length limits: 2000 is the body cap, and 50, 100 and 500 are the thresholds for the three
     * milestone tips; -1 marks no tip (TIP_NORMAL) and no level reached (CONTENT_LIMIT_TIP_NONE).
     */
    companion object {
        private const val MAX_CONTENT_LENGTH = 2000
        private const val TIP_NORMAL = -1
        private const val CONTENT_LIMIT_TIP_MAX = 500
        private const val CONTENT_LIMIT_TIP_MIN = 100
        private const val CONTENT_LIMIT_TIP_ZERO = 50
        private const val CONTENT_LIMIT_TIP_NONE = -1
    }

}

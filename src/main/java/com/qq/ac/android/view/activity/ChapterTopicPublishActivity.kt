/*
 * Screen for writing and publishing a topic tied to one comic chapter. It reads the comic id,
 * chapter id and topic type from intent extras and closes at once if either id is empty. Text in
 * editContent is capped at MAX_LENGTH, restored from a draft under draftKey and sent through
 * TopicPublishPresenter, which reports back via onPublishSuccess or onPublishFailure. inputMode is
 * set by the identity-verify callbacks and decides what a tap on the editor does: open the verify
 * panel, start login or show the keyboard. An emotion popup is built the first time the soft
 * keyboard appears and is toggled by the emotion button.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import toast.ToastHelper
import com.qq.ac.android.library.common.ActivityJumper
import com.qq.ac.android.library.common.CommonDialogHelper
import com.qq.ac.android.library.db.facade.DraftFacade
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.util.ContentUtil
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.SpanTextUtil
import com.qq.ac.android.presenter.TopicPublishPresenter
import app.rxbus.RxBus
import com.qq.ac.android.utils.EditTextUtils
import com.qq.ac.android.view.EmotionPopup
import com.qq.ac.android.view.IdentityVerifyView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.SuperTagEditText
import com.qq.ac.android.view.interfaces.TopicPublishView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.common.keyboard.KeyboardChangeHelper

class ChapterTopicPublishActivity : BaseActionBarActivity(), TopicPublishView {
    @BindView
    lateinit var actionBarBack: LinearLayout

    @BindView
    lateinit var mainContainer: RelativeLayout

    @BindView
    lateinit var emotionIcon: ThemeIcon

    @BindView
    lateinit var placeholderLoading: LoadingCat

    @BindView
    lateinit var editContent: SuperTagEditText

    @BindView
    lateinit var publishBtn: ThemeTextView

    @BindView
    lateinit var parentView: View

    @BindView
    lateinit var emotionBtn: LinearLayout

    @BindView
    lateinit var emotionContainer: RelativeLayout

    @BindView
    lateinit var identityVerifyView: IdentityVerifyView

    /**
     * Stays null until the first keyboard-shown event, because its height is taken from the
     * keyboard height plus the status bar height.
     */
    private var emotionPopup: EmotionPopup? = null

    /**
     * Created in onNewCreate after the views are bound; sendTopic checks it for null before
     * publishing.
     */
    private var presenter:TopicPublishPresenter? = null

    private var comicId:String? = null
    private var chapterId:String? = null
    private var topicType:String? = null
    /**
     * A fixed key that does not include comicId or chapterId, so every chapter restores and
     * overwrites the same draft.
     */
    private val draftKey = "CHAPTER_TOPIC_DRAFT"
    // -126: identity verification required, -1: login required, 2: normal input
    private var inputMode = 0

    override fun onNewCreate(savedInstanceState: Bundle?) {
        try{
            topicType = intent.getStringExtra("STR_MSG_TOPIC_TYPE")
            comicId = intent.getStringExtra("STR_MSG_COMIC_ID")
            chapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID")
            // Both ids are required; if either is empty, the activity finishes before any layout
            // is inflated.
            if (SpanTextUtil.isEmpty(comicId) || SpanTextUtil.isEmpty(chapterId)) {
                finish()
                return
            }
        }catch (e:Exception){ }

        // parentView is kept as the anchor for showing the emotion popup. ButterKnife.bind must
        // run after setContentView so the bound fields resolve.
        parentView = layoutInflater.inflate(R.layout.activity_comment_base, null)
        setContentView(parentView)
        ButterKnife.bind(this)
        initListeners()
        val draft = DraftFacade.getDraft(draftKey)
        if (!SpanTextUtil.isEmpty(draft)) {
            editContent.setText(draft)
        }
        // Lets text longer than the field scroll inside it instead of growing the view.
        editContent.setMovementMethod(ScrollingMovementMethod.getInstance())
        EditTextUtils.setupEditText(editContent)
        presenter = TopicPublishPresenter(this)
        // Runs after initListeners has registered the IdentityVerifyView listener, so any callback
        // this refresh fires can update inputMode.
        identityVerifyView.refreshVerifyState()
        identityVerifyView.setTitle("话题")
    }

    private fun initListeners() {
        val helper = KeyboardChangeHelper(this)
        helper.setOnKeyboardChangeListener(object : KeyboardChangeHelper.OnKeyboardChangeListener {
            override fun onKeyboardChange(keyboardShow: Boolean, keyboardHeight: Int) {
                if (keyboardShow) {
                    if (emotionPopup == null) {
                        // The popup is sized once, from the first keyboard height seen. Later
                        // keyboard events reuse this instance.
                        emotionPopup = EmotionPopup(this@ChapterTopicPublishActivity, editContent, keyboardHeight + ScreenUtil.getStatusBarHeight())
                        if (emotionPopup != null) {
                            // Dismissing the popup makes both emotion tabs clickable again.
                            emotionPopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                                override fun onDismiss() {
                                    if (emotionPopup != null) {
                                        if (emotionPopup!!.firstTab != null) {
                                            emotionPopup!!.firstTab!!.setClickable(true)
                                        }

                                    }
                                    if (emotionPopup != null) {
                                        if (emotionPopup!!.secondTab != null) {
                                            emotionPopup!!.secondTab!!.setClickable(true)
                                        }

                                    }
                                }
                            })
                        }
                    }
                } else {
                    // When the keyboard hides, an open popup is dismissed with it.
                    if (emotionPopup != null && emotionPopup!!.isShowing) {
                        if (emotionPopup != null) {
                            emotionPopup!!.dismiss()
                        }
                    }
                }
            }
        })
        actionBarBack!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        emotionBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Acts as a toggle: an open popup is closed and the icon switches back. Otherwise
                // the keyboard and popup are shown, but only for a logged-in user.
                if (emotionPopup != null && emotionPopup!!.isShowing) {
                    if (emotionPopup != null) {
                        emotionPopup!!.dismiss()
                    }
                    emotionIcon!!.setImageResource(R.drawable.choose_emotion)
                } else {
                    val isLogin = CommonDialogHelper
                            .checkLogin(this@ChapterTopicPublishActivity)
                    if (isLogin) {
                        showInputKeyBoard(editContent)
                        // If the keyboard has never been shown, the popup is still null here. This
                        // click then only opens the keyboard, and the keyboard listener creates
                        // the popup.
                        if (emotionPopup != null) {
                            emotionPopup!!.showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
                        }
                        emotionIcon!!.setImageResource(R.drawable.choose_keyboard)
                    }
                }
            }
        })
        publishBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Publishing goes ahead only when isClickAllowed returns true and the network is
                // available.
                if (ActivityJumper.isClickAllowed()) {
                    val manager = NetWorkManager
                            .getInstance()
                    if (manager.isNetworkAvailable()) {
                        // Trimming removes spaces and control characters, so whitespace-only input
                        // is rejected here. sendTopic trims again before sending.
                        val content = editContent!!.getText().toString().trim { it <= ' ' }
                        if (content.isEmpty()) {
                            ToastHelper.showWarningToast(this@ChapterTopicPublishActivity, "内容不能为空！")
                            return
                        }
                        sendTopic()
                    } else {
                        ToastHelper.showWarningToast(this@ChapterTopicPublishActivity, R.string.net_error)
                    }
                }
            }
        })
        editContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Pasting 650 characters cuts the text to the first 600 and puts the cursor at
                // 600. The setText call fires this watcher again with length 600, which does not
                // re-enter this branch.
                if (s.length > MAX_LENGTH) {
                    ToastHelper.showWarningToast("不能超过" + MAX_LENGTH + "个字符")
                    editContent!!.setText(s.subSequence(0, MAX_LENGTH))
                    editContent!!.setSelection(MAX_LENGTH)
                }
                val text = this@ChapterTopicPublishActivity
                        .editContent!!.getText().toString().trim { it <= ' ' }
                // The publish button colour follows whether the trimmed text is empty. The button
                // stays clickable either way.
                if (text.isEmpty()) {
                    publishBtn!!.setTextColor(resources.getColor(R.color.product_color_default))
                } else {
                    publishBtn!!.setTextColor(resources.getColor(R.color.text_color_c))
                }
            }
        })
        editContent!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Acts only on finger-up. It closes the emotion popup and then routes by
                // inputMode.
                if (event.action == MotionEvent.ACTION_UP) {
                    emotionIcon!!.setImageResource(R.drawable.choose_emotion)
                    if (emotionPopup != null && emotionPopup!!.isShowing) {
                        if (emotionPopup != null) {
                            emotionPopup!!.dismiss()
                        }
                    }
                    // inputMode starts at 0, so before any verify callback a tap falls to the else
                    // branch and just opens the keyboard.
                    when(inputMode){
                        -126 -> {
                            identityVerifyView.setVisibility(View.VISIBLE)
                            showInputKeyBoard(identityVerifyView.getFocusEditor())
                        }
                        -1 -> CommonDialogHelper.startLogin(getActivity(), false)
                        else -> showInputKeyBoard(editContent)
                    }
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it,
                // for example to place the cursor.
                return false
            }
        })

        identityVerifyView.setListener(object:IdentityVerifyView.Listener{
            override fun onNeedIdentityVerify() {
                inputMode = -126
                // The panel and its keyboard appear 200 ms later rather than right away.
                identityVerifyView.postDelayed({
                    identityVerifyView.setVisibility(View.VISIBLE)
                    showInputKeyBoard(identityVerifyView.getFocusEditor())
                },200L)
            }

            override fun onVerifyPassed() {
                inputMode = 2
                // Once verification passes, taps open the main editor's keyboard, and the keyboard
                // is raised after 200 ms.
                editContent.postDelayed({ showInputKeyBoard(editContent) },200L)
            }

            override fun onNeedLogin() {
                inputMode = -1
                CommonDialogHelper.startLogin(getActivity(), true)
            }

            override fun onVerifyDone() {
                inputMode = 2
                // Marks input as allowed and then closes the verify panel through the same path as
                // onHidePanel.
                onHidePanel()
            }

            override fun onHidePanel() {
                identityVerifyView.setVisibility(View.GONE)
                hideInputKeyBoard(identityVerifyView.getFocusEditor())
            }

        })
    }

    /**
     * Checks run in order: repeated content for this comic, flooding, then dirty words. The first
     * match shows its warning and nothing is sent.
     */
    private fun sendTopic() {
        val content = editContent!!.getText().toString().trim { it <= ' ' }
        if (ContentUtil.isDuplicateContent(comicId, content)) {
            ToastHelper.showWarningToast(this, R.string.can_not_send_same_content_in_time)
        } else if (SpanTextUtil.isFlooding(content)) {
            ToastHelper.showWarningToast(this, R.string.danmu_can_not_guan_shui)
        } else if (SpanTextUtil.containsDirtyWords(content)) {
            ToastHelper.showWarningToast(this, R.string.danmu_can_not_zang_zi)
        } else {
            // The button is disabled and the form is swapped for the loading view. This stays so
            // until onPublishSuccess or onPublishFailure restores it.
            hideInputKeyBoard(editContent)
            publishBtn!!.setEnabled(false)
            mainContainer!!.setVisibility(View.GONE)
            placeholderLoading!!.setVisibility(View.VISIBLE)
            if (presenter != null) {
                presenter!!.publishTopic(comicId!!, topicType!!, "1", content, null, null, null, null, chapterId)
            }
        }
    }

    /**
     * Restores the form in every case. Text clearing, the bus post and closing happen only when
     * the response reports success.
     */
    override fun onPublishSuccess(newTopic: TopicAddResponse) {
        mainContainer!!.setVisibility(View.VISIBLE)
        placeholderLoading!!.setVisibility(View.GONE)
        publishBtn!!.setEnabled(true)
        if (newTopic.isSuccess()) {
            // The text is read before the field is cleared, so the posted pair carries what was
            // published.
            val content = editContent!!.getText().toString().trim()
            editContent!!.setText("")
            ToastHelper.showSuccessToast(this, "评论发表成功!")
            RxBus.getDefault().post(16, Pair(newTopic.data, content))
            // Closes the screen after 1000 ms without going through onBackPressed, so no draft is
            // saved for this session.
            Handler().postDelayed(Runnable { finish() }, 1000)
        }
    }

    /**
     * A null response means the request itself failed and gets a generic failure toast.
     */
    override fun onPublishFailure(response: TopicAddResponse?) {
        mainContainer!!.setVisibility(View.VISIBLE)
        placeholderLoading!!.setVisibility(View.GONE)
        publishBtn!!.setEnabled(true)
        if (response != null) {
            // Only these three error codes produce feedback. It is the server's message in a
            // dialog, or a default toast when that message is blank. Other non-null responses show
            // nothing here.
            if (response.getErrorCode() == -118 || response.getErrorCode()
                    == -126 || response.getErrorCode() == -127) {
                if (SpanTextUtil.isBlank(response.data.msg)) {
                    ToastHelper.showWarningToast(getActivity(), R.string.send_topic_deny)
                } else {
                    CommonDialogHelper.showMessageDialog(getActivity(), response.data.msg)
                }
            }
        } else {
            ToastHelper.showFailToast(this, R.string.send_topic_error)
        }
    }

    /**
     * Hides the keyboard and saves the draft, then calls finish after 200 ms.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        hideInputKeyBoard(editContent)
        saveDraft()
        editContent!!.postDelayed(Runnable {
            finish()
        }, 200)
    }

    private fun saveDraft() {
        //保存草稿
        var content = editContent!!.getText().toString().trim { it <= ' ' }
        // Only non-empty text is written, so leaving with an empty editor does not replace an
        // earlier draft.
        if (!SpanTextUtil.isEmpty(content)) {
            DraftFacade.saveDraft(draftKey, content)
        }
    }

    override fun getMtaPageId(): String {
        return "ChapterTopicPublishPage"
    }

    companion object {
        /**
         * Character limit enforced by the text watcher in initListeners, both for truncation and
         * in the warning text.
         */
        private val MAX_LENGTH = 600
    }


}

/*
 * A comment bar that starts as a collapsed preview row (hint text, optional praise widget and
 * comment count) and expands into a real editor with send button, emoji button and emoji panel.
 * The editor views come from a ViewStub inflated in inflateEditLayout, so that method must run
 * before any call that touches editor, btnSend, btnFace, emotionPanel or editLayout, or those
 * lateinit fields throw. Keyboard height callbacks drive the switch between preview and editor,
 * and the showPanel and pendingEmotionPanel flags carry the emoji button's intent into the next
 * callback. A TextWatcher enforces maxLength, letting FORWARD mode overflow with a tip but
 * truncating in NORMAL mode. The host can gate editor opening and observe forward toggles through
 * TopicSendListener.
 */
package com.qq.ac.android.topic.widget

import android.content.Context
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.R
import com.qq.ac.android.community.PraiseWidget
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.emoji.widget.EmojiPanelLayout
import toast.ToastHelper
import kotlin.jvm.JvmOverloads

class TopicSendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher {

    companion object {
    }

    enum class EditorMode {
        NORMAL, FORWARD
    }

    /**
     * These forward views stay null when the inflated editor layout has no matching ids, and every
     * use goes through ?. so NORMAL layouts simply skip them.
     */
    private var forwardCheckBox: ImageView? = null
    private var forwardTips: TextView? = null
    private var forwardGroup: Group? = null
    private var forwardChecked: Boolean = false
    /**
     * Written only in onKeyboardChanged, where it is true when the reported keyboard height
     * exceeds a quarter of the screen height.
     */
    private var keyboardShowing = false
    /**
     * Set by the emoji button when opening the panel; the next keyboard callback consumes it once,
     * showing the panel instead of collapsing to the preview row.
     */
    private var showPanel = false
    /**
     * Set when switching from the panel back to the keyboard, so the next keyboard callback hides
     * the panel and clears the flag.
     */
    private var pendingEmotionPanel = false
    /**
     * Overwritten by inflateEditLayout, which also picks the layout to match.
     */
    private var editorMode = EditorMode.FORWARD
    /**
     * Int.MAX_VALUE leaves the text unlimited until setMaxLength is called.
     */
    private var maxLength = Int.MAX_VALUE

    private lateinit var editLayout: ViewGroup
    private lateinit var editor: EditText
    private lateinit var btnFace: ImageView
    private lateinit var btnSend: TextView
    private lateinit var emotionPanel: EmojiPanelLayout
    /**
     * Until a listener is set, the editor may always open and forward toggles go unreported.
     */
    private var topicSendListener: TopicSendListener = DefaultTopicSendListener()

    /**
     * Read once from the show_praise attribute, false when absent.
     */
    private val showPraise: Boolean

    private val showLayout: ViewGroup
    private val tvEditor: TextView
    private val praiseWidget: PraiseWidget
    private val editLayoutStub: ViewStub
    private val commentContainer: View
    private val commentCountIcon: ImageView
    private val commentCountTv: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_emotion_editor, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopicSendView)
        showPraise = typedArray.getBoolean(R.styleable.TopicSendView_show_praise, false)
        showLayout = findViewById(R.id.show_layout)
        tvEditor = findViewById(R.id.tv_editor)
        praiseWidget = findViewById(R.id.good_praise)
        editLayoutStub = findViewById(R.id.edit_layout)
        commentContainer = findViewById(R.id.comment_container)
        commentCountIcon = findViewById(R.id.comment_count_icon)
        commentCountTv = findViewById(R.id.comment_count_tv)
        // Praise and comment count views are only made visible here; when the attribute is false
        // they keep whatever visibility the layout gives them.
        if (showPraise) {
            praiseWidget.visibility = View.VISIBLE
            commentContainer.visibility = View.VISIBLE
            praiseWidget.setTextStyle(4, 14f)
        }
        typedArray.recycle()
        // A clickable view consumes touches, so taps on the bar do not reach views behind it.
        isClickable = true
    }

    /**
     * Swaps the preview row for the editor; in FORWARD mode it re-applies the checkbox icon from
     * forwardChecked so it matches the stored state.
     */
    private fun updateLayoutByMode() {
        val isForward = editorMode == EditorMode.FORWARD
        showLayout.visibility = View.GONE
        editLayout.visibility = View.VISIBLE
        if (isForward) {
            forwardGroup?.visibility = View.VISIBLE
            setForwardState(forwardChecked)
        } else {
            forwardGroup?.visibility = View.GONE
        }
    }

    /**
     * Keeps forwardChecked and the checkbox icon in step; any change to the forward state should
     * go through here.
     */
    private fun setForwardState(checked: Boolean) {
        forwardChecked = checked
        if (checked) {
            forwardCheckBox?.setImageResource(R.drawable.icon_checked)
        } else {
            forwardCheckBox?.setImageResource(R.drawable.icon_unchecked)
        }
    }

    /**
     * Runs from inflateEditLayout after the lateinit editor fields are assigned; initEditViews
     * resets forward to unchecked on each call.
     */
    private fun initListeners() {
        initEditViews()
        editor.addTextChangedListener(this)
        tvEditor.setOnClickListener {
            onCommentClick(it)
        }
        setBackgroundResource(R.color.white)
    }

    private fun onCommentClick(v: View) {
        showEditor()
    }

    /**
     * The button icon always shows what the next tap switches to. If the panel is open, the
     * keyboard is requested and pendingEmotionPanel lets the keyboard callback hide the panel;
     * otherwise the keyboard is hidden and showPanel makes the hide callback open the panel.
     */
    private fun onEmotionBtnClick(v: View) {
        if (emotionPanel.visibility == View.VISIBLE) {
            pendingEmotionPanel = true
            setEmotionDrawable(R.drawable.choose_emotion)
            InputMethodUtils.showSoftInputForView(editor)
        } else {
            setEmotionDrawable(R.drawable.publish_edit_keyboard)
            InputMethodUtils.hideSoftInputFromView(editor)
            showPanel = true
        }
    }

    private fun initEditViews() {
        forwardCheckBox = editLayout.findViewById(R.id.check_box_forward)
        val forwardText: TextView? = editLayout.findViewById(R.id.tv_forward)
        forwardTips = editLayout.findViewById(R.id.tv_tips)
        forwardGroup = editLayout.findViewById(R.id.group_forward)
        setForwardState(false)
        forwardGroup?.setOnClickListener {
            onForwardClick(it)
        }
    }

    /**
     * Flips the state and reports the new value to the listener.
     */
    private fun onForwardClick(v: View) {
        val checked = !forwardChecked
        setForwardState(checked)
        topicSendListener.onForwardChanged(checked)
    }

    fun isEmotionPanelShowing(): Boolean {
        return emotionPanel.visibility == View.VISIBLE
    }

    /**
     * True only in FORWARD mode with the forward group visible and checked.
     */
    fun isForwardSelected(): Boolean {
        if (editorMode == EditorMode.FORWARD) {
            if (forwardGroup?.visibility == View.VISIBLE && forwardChecked) {
                return true
            }
        }
        return false
    }

    fun isKeyboardShowing(): Boolean {
        return keyboardShowing
    }

    /**
     * Only changes the field and group visibility; the inflated layout itself is fixed by
     * inflateEditLayout.
     */
    fun setEditorMode(editorMode: EditorMode) {
        this.editorMode = editorMode
        if (editorMode == EditorMode.FORWARD) {
            forwardGroup?.visibility = View.VISIBLE
        } else {
            forwardGroup?.visibility = View.GONE
        }
    }

    /**
     * For FORWARD mode with maxLength 100, typing 105 characters shows the over-count tip with 5
     * and disables send. For NORMAL mode the text is cut back to 100, the caret is moved to the
     * end and an error toast names the limit. The setText call re-enters this method with length
     * equal to maxLength, so truncation does not repeat.
     */
    override fun afterTextChanged(s: Editable) {
        val length = s.length
        if (editorMode == EditorMode.FORWARD) {
            val beyond = length > maxLength
            if (beyond) {
                val count = length - maxLength
                forwardTips?.text = resources.getString(R.string.topic_send_over_count_tips, count)
            } else {
                forwardTips?.text = null
            }
            setSendEnabled(length != 0 && !beyond)
        } else {
            setSendEnabled(length != 0)
            if (length > maxLength) {
                editor.setText(s.subSequence(0, maxLength))
                editor.setSelection(maxLength)
                ToastHelper.showErrorToast("不能超过${maxLength}个字符")
            }
        }
        // Mirrors the draft into the preview row so the collapsed bar shows what was typed.
        tvEditor.text = editor.text
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    fun getEditor(): EditText {
        return editor
    }

    fun getShowPanel(): Boolean {
        return showPanel
    }

    fun getText(): String {
        return editor.text.toString()
    }

    /**
     * 显示编辑框
     */
    fun showEditor() {
        // Does nothing when the listener refuses, leaving the preview row in place.
        if (topicSendListener.canShowEditor()) {
            updateLayoutByMode()
            editor.requestFocus()
            InputMethodUtils.showSoftInputFromEditText(editor)
        }
    }

    fun hideEmotionPanel() {
        emotionPanel.visibility = View.GONE
    }

    /**
     * Collapses to the preview row; the emoji panel sits inside editLayout and disappears with it.
     */
    fun showCommentLayout() {
        showLayout.visibility = View.VISIBLE
        editLayout.visibility = View.GONE
    }

    fun setComicId(sourceId: String?) {
        emotionPanel.comicId = sourceId
    }

    fun setCommentClickListener(listener: OnClickListener) {
        commentContainer.setOnClickListener(listener)
    }

    fun setCommentView(commentIcon: Int, text: String) {
        commentCountIcon.setImageResource(commentIcon)
        commentCountTv.text = text
    }

    fun setEmotionDrawable(@DrawableRes emotionDrawable: Int) {
        btnFace.setImageResource(emotionDrawable)
    }

    fun setHint(hint: String) {
        editor.hint = hint
        tvEditor.text = hint
    }

    fun setIReport(iReport: ReportTarget) {
        emotionPanel.setIReport(iReport)
    }

    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    fun setOnPraiseBtnClickListener(listener: PraiseWidget.PraiseClickListener?) {
        praiseWidget.setOnPraiseBtnClickListener(listener)
    }

    fun setOnSendClickListener(l: OnClickListener) {
        btnSend.setOnClickListener(l)
    }

    fun setPraiseState(praised: Boolean, praiseCount: Int?) {
        praiseWidget.setPraiseState(praised, praiseCount)
    }

    /**
     * Disabled send also uses the dimmer text colour, so color and state always match.
     */
    fun setSendEnabled(enabled: Boolean) {
        btnSend.isEnabled = enabled
        btnSend.setTextColor(if (enabled) ContextCompat.getColor(context, R.color.text_color_3) else ContextCompat.getColor(context, R.color.text_color_c))
    }

    fun setShowPanel(showPanel: Boolean) {
        this.showPanel = showPanel
    }

    fun setText(text: String?) {
        editor.setText(text)
    }

    fun setTopicSendListener(topicSendListener: TopicSendListener) {
        this.topicSendListener = topicSendListener
    }


    fun inflateEditLayout(editorMode: EditorMode) {
        this.editorMode = editorMode
        // The stub's layout must be set before inflate, and only the matching layout is ever
        // inflated.
        editLayoutStub.setLayoutResource(if (editorMode == EditorMode.FORWARD) R.layout.layout_editor_forward else R.layout.layout_editor)
        // A ViewStub can be inflated only once, so calling inflateEditLayout a second time fails
        // here.
        editLayout = editLayoutStub.inflate() as ViewGroup
        editor = editLayout.findViewById(R.id.editor)
        btnFace = editLayout.findViewById(R.id.btn_face)
        btnSend = editLayout.findViewById(R.id.btn_send)
        emotionPanel = editLayout.findViewById(R.id.emotion_panel)
        initListeners()
        showCommentLayout()
        // The view's context must be a FragmentActivity or this cast throws.
        KeyboardStateHelper(context as FragmentActivity).stateListener = object : KeyboardStateHelper.KeyboardHeightListener {
            override fun onHide2() {
            }

            override fun onKeyboardChanged(isShowing: Boolean, keyboardHeight: Int) {
                // With a 2400 px screen the threshold is 600 px: an 800 px keyboard counts as
                // showing, while 0 counts as hidden.
                keyboardShowing = keyboardHeight > ScreenUtils.getScreenHeight() / 4
                if (isKeyboardShowing()) {
                    // The panel takes the keyboard's height, then the editor is shown with the
                    // panel hidden behind the keyboard.
                    emotionPanel.setHeight(keyboardHeight)
                    updateLayoutByMode()
                    emotionPanel.visibility = View.GONE
                    setEmotionDrawable(R.drawable.choose_emotion)
                } else {
                    setEmotionDrawable(R.drawable.publish_edit_keyboard)
                    // With no pending panel request and the panel already gone, a hidden keyboard
                    // collapses the bar back to the preview row.
                    if (!getShowPanel()) {
                        if (emotionPanel.visibility == View.GONE) {
                            showCommentLayout()
                        }
                    }
                }
                // showPanel is consumed once here, and it takes priority over pendingEmotionPanel
                // when both are set.
                if (getShowPanel()) {
                    setShowPanel(false)
                    emotionPanel.visibility = View.VISIBLE
                    emotionPanel.show(this@TopicSendView)
                } else if (pendingEmotionPanel) {
                    pendingEmotionPanel = false
                    emotionPanel.visibility = View.GONE
                }
            }

            override fun onKeyboardShow(keyboardHeight: Int) {
            }

            override fun onPrepare() {
            }
        }
        btnFace.setOnClickListener {
            onEmotionBtnClick(it)
        }
        emotionPanel.setStyle(1)
        emotionPanel.setOrientation(Configuration.ORIENTATION_PORTRAIT)
        emotionPanel.setupWithEditTex(editor)
    }

    /**
     * canShowEditor gates showEditor, and onForwardChanged receives each user toggle of the
     * forward checkbox.
     */
    interface TopicSendListener {

        fun canShowEditor(): Boolean

        fun onForwardChanged(checked: Boolean)
    }

    private class DefaultTopicSendListener : TopicSendListener {

        override fun canShowEditor(): Boolean {
            return true
        }

        override fun onForwardChanged(checked: Boolean) {
        }
    }
}

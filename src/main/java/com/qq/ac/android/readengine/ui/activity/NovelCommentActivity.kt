/*
 * Lets the user write a comment on the novel named by the "novel_id" extra and send it through
 * NovelCommentSenderPresenter, which answers through onCommentSent or onCommentError. onNewCreate
 * inflates the layout, wires the listeners, restores a saved draft from LocalCache and opens the
 * keyboard after a short delay. The soft keyboard and the emoji panel take turns in the same
 * space. keyboardVisible and pendingEmotionPanel make sure the panel appears only after the
 * keyboard reports that it has closed. The draft is saved on back press and cleared after a
 * successful send.
 */
package com.qq.ac.android.readengine.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.util.keyboard.SoftKeyboardListener
import com.qq.ac.android.utils.InputCompatUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.utils.isActivityAlive
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.SuperTagEditText
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.emoji.widget.EmojiPanelLayout
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import org.greenrobot.eventbus.EventBus
import app.event2.NovelCommentEvent
import app.novel.presenter.NovelCommentSenderPresenter
import app.novel.view.SendCommentView
import readengine.R
import app.listener.DependenceHolder
import app.log.LogsManager
import app.storage.LocalCache
import locator.ServiceLocator
import toast.ToastHelper

/**
 * Activity for composing a novel comment.
 */
class NovelCommentActivity : BaseActionBarActivity(), SendCommentView {

    /**
     * Set in onNewCreate, which finishes the activity when the id is missing or a null string.
     */
    private var novelId: String? = null
    /**
     * Root of the inflated layout; the emoji panel is shown against it, and the emoji button does
     * nothing while it is null.
     */
    private var parentView: View? = null
    private var presenter: NovelCommentSenderPresenter? = null

    /**
     * Follows the last state from SoftKeyboardListener and is also set when the keyboard is
     * requested; the emoji button uses it to choose between opening the keyboard and hiding it
     * first.
     */
    private var keyboardVisible = false
    // Set when the emoji panel should open as soon as the soft keyboard has been hidden
    private var pendingEmotionPanel = false

    /**
     * One constant key for saving, restoring and clearing, so a single draft is shared whatever
     * the novel.
     */
    private val draftKey = "NOVEL_COMMENT_DRAFT"
    /**
     * Cap applied in afterTextChanged; for example, pasting up to 305 characters cuts the text
     * back to the first 300 and puts the cursor at the end.
     */
    private val maxLength = 300

    /**
     * Looked up on every access; the !! throws if no LocalCache service is registered.
     */
    private val localCache: LocalCache
        get() = ServiceLocator.getService(LocalCache::class.java)!!

    // ---- View bindings ----
    val actionBarBack by bindView<LinearLayout>(R.id.actionBarBack)
    val publishBtn by bindView<TextView>(R.id.publishBtn)
    val mainContainer by bindView<RelativeLayout>(R.id.mainContainer)
    val editContent by bindView<SuperTagEditText>(R.id.editContent)
    private val emotionContainer by bindView<View>(R.id.emotionContainer)
    private val emotionPanel by bindView<EmojiPanelLayout>(R.id.emotion_panel)
    val emotionBtn by bindView<LinearLayout>(R.id.emotionBtn)
    val emotionIcon by bindView<ThemeIcon>(R.id.emotionIcon)
    val placeholderLoading by bindView<LoadingCat>(R.id.placeholderLoading)

    // ---- Keyboard / emotion panel state sync ----

    private fun showKeyboardAndHidePanel() {
        // Forces keyboard mode: cancels a pending panel opening, hides the panel and resets the
        // icon to the emoji glyph.
        keyboardVisible = true
        pendingEmotionPanel = false
        emotionPanel.visibility = View.GONE
        showInputKeyBoard(editContent)
        emotionIcon.setImageResource(R.drawable.choose_emotion)
    }

    private fun saveDraft() {
        // Trimming drops every character up to and including space, so whitespace-only text is not
        // saved and the earlier draft is kept.
        val content = editContent.text.toString().trim { it <= ' ' }
        if (!StringUtils.isNullOrNullString(content)) {
            localCache.put(draftKey, content)
        }
    }

    private fun submitComment() {
        val content = editContent.text.toString().trim { it <= ' ' }
        // Text made only of symbols is refused with a toast, and nothing is sent.
        if (StringUtils.isSymbolsOnly(content)) {
            ToastHelper.showErrorToast(
                FrameworkApplication.getInstance()
                    .getString(R.string.danmu_can_not_guan_shui)
            )
        } else {
            hideInputKeyBoard(editContent)
            // Disabling the button and swapping the form for the loading view blocks repeat sends
            // until a presenter callback restores them.
            publishBtn.isEnabled = false
            mainContainer.visibility = View.GONE
            placeholderLoading.visibility = View.VISIBLE
            presenter?.sendComment(novelId!!, null, null, content.trim())
        }
    }

    fun setParentView(parentView: View?) {
        this.parentView = parentView
    }

    fun setupListeners() {
        // On show, the panel takes the keyboard's height so switching between them keeps the
        // layout steady; on hide, a pending request completes the two-step switch started by the
        // emoji button.
        val keyboardListener = SoftKeyboardListener(this)
        keyboardListener.setListener { keyboardShown, keyboardHeight ->
            if (keyboardShown) {
                if (emotionPanel.height != keyboardHeight) {
                    emotionPanel.setHeight(keyboardHeight)
                }
                emotionIcon.setImageResource(R.drawable.choose_emotion)
            } else {
                if (pendingEmotionPanel) {
                    pendingEmotionPanel = false
                    emotionPanel.visibility = View.VISIBLE
                    emotionPanel.show(parentView!!)
                }
                emotionIcon.setImageResource(R.drawable.publish_edit_keyboard)
            }
            keyboardVisible = keyboardShown
        }

        actionBarBack.setOnClickListener { onBackPressed() }

        // Tapping the field returns to keyboard mode.
        editContent.setOnClickListener {
            emotionIcon.setImageResource(R.drawable.choose_emotion)
            emotionPanel.visibility = View.GONE
        }

        // Panel visible: back to the keyboard. Keyboard hidden: open the keyboard. Keyboard
        // visible: mark the panel pending and hide the keyboard, and the keyboard listener then
        // shows it.
        emotionBtn.setOnClickListener {
            if (emotionPanel.visibility == View.VISIBLE) {
                emotionPanel.visibility = View.GONE
                showInputKeyBoard(editContent)
                emotionIcon.setImageResource(R.drawable.choose_emotion)
            } else if (isActivityAlive(this) && parentView != null) {
                if (!keyboardVisible) {
                    showInputKeyBoard(editContent)
                    emotionIcon.setImageResource(R.drawable.choose_emotion)
                } else {
                    pendingEmotionPanel = true
                    hideInputKeyBoard(editContent)
                    emotionIcon.setImageResource(R.drawable.publish_edit_keyboard)
                }
            }
        }

        publishBtn.setOnClickListener {
            // A user who is not logged in gets no response here; without a network connection an
            // error toast is shown instead.
            if (DependenceHolder.dependence.isLoggedIn()) {
                if (NetworkStateManager.getInstance().isConnected) {
                    val content = editContent.text.toString().trim { it <= ' ' }
                    if (content.isEmpty()) {
                        ToastHelper.showErrorToast("内容不能为空！")
                    } else {
                        submitComment()
                    }
                } else {
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(R.string.net_error)
                    )
                }
            }
        }

        editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length > maxLength) {
                    ToastHelper.showErrorToast("不能超过${maxLength}个字符")
                    // setText fires afterTextChanged again, but the cut text is within the cap, so
                    // it stops after one more pass.
                    editContent?.setText(s.subSequence(0, maxLength))
                    editContent?.setSelection(maxLength)
                }
                // Runs on every edit, so the button colour follows whether the trimmed text is
                // empty.
                updateSendButtonColor()
            }
        })

        // Returning false leaves normal touch handling to the EditText; finger-up also asks for
        // the keyboard.
        editContent.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showInputKeyBoard(editContent)
            }
            false
        }
    }

    // ---- SendCommentView ----

    override fun onCommentSent(result: SendCommentResponse) {
        // The form comes back before the result is checked, so a response that is not a success
        // leaves the text editable, with no toast.
        mainContainer.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        publishBtn.isEnabled = true
        if (result.isSuccess()) {
            ToastHelper.showDefaultToast("评论发表成功!")
            // The sent text is read here, before the field is cleared below.
            EventBus.getDefault().post(
                NovelCommentEvent(
                    Pair(result.data, editContent.text.toString().trim())
                )
            )
            editContent.setText("")
            localCache.put(draftKey, "")
            // Closes after one second so the success toast can be seen.
            Handler().postDelayed({ finish() }, 1000)
        }
    }

    override fun onCommentError(result: SendCommentResponse?) {
        mainContainer.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        publishBtn.isEnabled = true
        // A null response gets a notice toast and a non-null one an error toast, both with the
        // generic message unless the code check below applies.
        if (result != null) {
            // These three codes show the server's message when it has one.
            if ((result.errorCode == -118 || result.errorCode == -126 || result.errorCode == -127)
                && !StringUtils.isBlank(result.data!!.msg)
            ) {
                ToastHelper.showErrorToast(result.data!!.msg!!)
            } else {
                ToastHelper.showErrorToast(
                    FrameworkApplication.getInstance().getString(R.string.send_topic_error)
                )
            }
        } else {
            ToastHelper.showNoticeToast(
                FrameworkApplication.getInstance().getString(R.string.send_topic_error)
            )
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden and the draft saved after the default back handling, and finish
        // is posted 200 ms later on the field.
        super.onBackPressed()
        hideInputKeyBoard(editContent)
        saveDraft()
        editContent?.postDelayed({ finish() }, 200)
    }

    // ---- Lifecycle ----

    override fun onNewCreate(savedInstanceState: Bundle?) {
        try {
            novelId = intent.getStringExtra("novel_id")
            if (StringUtils.isNullOrNullString(novelId)) {
                finish()
                return
            }
        } catch (e: Exception) {
            // ignore
        }

        // Inflated by hand so the root can be kept in parentView for the emoji panel.
        parentView = layoutInflater.inflate(R.layout.activity_comment_base, null)
        setContentView(parentView)
        setupListeners()

        // A draft left from an earlier visit refills the field.
        val savedDraft = localCache.getValue(draftKey)
        if (!StringUtils.isNullOrNullString(savedDraft)) {
            editContent!!.setText(savedDraft)
        }
        editContent!!.movementMethod = ScrollingMovementMethod.getInstance()
        InputCompatUtils.applySamsungLongClickFix(editContent)
        // Created after the listeners; submitComment does nothing while it is null.
        presenter = NovelCommentSenderPresenter(this)
        // Links the panel to editContent, so chosen emoji go into the comment text.
        emotionPanel.setupWithEditTex(editContent)
        emotionPanel.setStyle(1)
        emotionPanel.setOrientation(Configuration.ORIENTATION_PORTRAIT)
        emotionPanel.setIReport(this)
        // The 150 ms delay lets the layout attach before the keyboard is requested.
        emotionPanel.postDelayed({ showKeyboardAndHidePanel() }, 150)
    }

    override fun onResume() {
        super.onResume()
        LogsManager.error("BaseActionBarActivity", "onResume")
        // On resume the keyboard comes back unless the emoji panel is showing.
        if (emotionPanel.visibility == View.GONE) {
            showKeyboardAndHidePanel()
        }
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    fun updateSendButtonColor() {
        val content = editContent.text.toString().trim { it <= ' ' }
        // The accent colour marks that there is text to send; the muted colour is used otherwise.
        if (content.isNotEmpty()) {
            publishBtn.setTextColor(resources.getColor(R.color.product_color_default))
        } else {
            publishBtn.setTextColor(resources.getColor(R.color.text_color_c))
        }
    }

    override val reportPageId: String
        get() = "NovelCommentPage"
}

/*
 * Lets the user write and send a comment on a novel, reusing the screen from PublishActivity.
 * initView hides the base header, back and footer views, narrows the emotion area, reads the novel
 * id from the intent, creates the presenter and opens the keyboard. onPublish sends the trimmed
 * text through the presenter, and the outcome comes back through onSendCommentResult or
 * onSendCommentError. On success the result is posted on RxBus, the stored draft is cleared and
 * the screen closes. saveDraft writes the trimmed text under the same preference key that a
 * successful send empties.
 */
package com.qq.ac.android.readengine.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import app.rxbus.RxBus
import toast.ToastHelper
import com.qq.ac.android.library.dialog.DialogUtil
import com.qq.ac.android.library.util.PreferenceUtil
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.StringUtil
import com.qq.ac.android.readengine.presenter.NovelCommentPresenter
import com.qq.ac.android.readengine.ui.viewinterface.NovelPublishCommentView
import com.qq.ac.android.view.activity.PublishActivity

class NovelPublishCommentActivity : PublishActivity(), NovelPublishCommentView {

    private var novelId: String? = null
    private var commentPresenter: NovelCommentPresenter? = null

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the activity, which is
     * where the delayed finish is run.
     */
    private val handler = Handler()

    /**
     * 发表评论结果
     *
     */
    override fun onSendCommentResult(comment: SendCommentResponse) {
        hideProgress()
        tvPublish.isEnabled = true
        if (comment.isSuccess()) {
            tvPublish.isEnabled = true
            ToastHelper.showSuccess(this as Activity, "评论发表成功!")
            // Posts event 16 with the response data paired with the text, trimmed of every
            // character up to ' ' just as the sent text was; it is read here, before finish.
            RxBus.getDefault().post(16, Pair(comment.data, etContent.text.toString().trim { it <= ' ' }))
            PreferenceUtil.putString("novel_comment_draft", "")
            // Finish is delayed 1000 ms, so the activity stays open for one second after the
            // success toast.
            handler.postDelayed({ finish() }, 1000)
        } else if (comment.errorCode == -118) {
            if (!StringUtil.isEmpty(comment.data.msg)) {
                DialogUtil.showDialog(activityContext, arrayOf(comment.data.msg))
            } else {
                ToastHelper.show(activityContext, R.string.send_topic_deny)
            }
        } else {
            ToastHelper.showError(this as Activity, R.string.send_topic_error)
        }
    }

    /**
     * 写评论失败
     *
     */
    override fun onSendCommentError() {
        tvPublish.isEnabled = true
        hideProgress()
        ToastHelper.showError(this as Activity, R.string.send_topic_error)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        titleView?.text = "发表评论"

        headerView?.visibility = View.GONE
        backView?.visibility = View.GONE
        footerView?.visibility = View.GONE

        // The cast requires the emotion area's parent to be a LinearLayout. Weight 0 keeps the
        // fixed width from being stretched: on a 1080 px screen it gets 270 px.
        val layoutParams = emotionLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtil.getScreenWidth() / 4
        layoutParams.gravity = Gravity.LEFT
        layoutParams.weight = 0f
        emotionLayout?.layoutParams = layoutParams

        try {
            // With no "novel_id" extra, getStringExtra gives null and novelId stays null.
            novelId = intent.getStringExtra("novel_id")
        } catch (e: Exception) {
            //ignore
        }
        commentPresenter = NovelCommentPresenter(this)

        edit.postDelayed({ showInputKeyBoard(edit) }, 400)
    }

    override fun onPublish(content: String, _extra_type: String) {
        // The content argument is not used; the text is read again from etContent. The !!
        // assertion throws if novelId is null.
        commentPresenter?.sendComment(novelId!!,
                null, null, etContent.text.toString().trim { it <= ' ' })
    }

    override fun isEnabledDraft(): Boolean {
        return false
    }

    override fun saveDraft() {
        // 去除首尾空白字符
        var tmp = etContent.text.toString()
        var len = tmp.length - 1
        var mark = false
        var index = 0
        var esc = false
        // index walks forward over leading characters up to ' ' until it meets another character
        // and sets mark; then len walks back over trailing ones. Example: "  ab " ends with index
        // 2 and len 3, giving "ab".
        while (index <= len) {
            esc = tmp[if (mark) len else index] <= ' '
            if (!mark) {
                if (!esc) {
                    mark = true
                } else {
                    index += 1
                }
            } else {
                if (!esc) {
                    break
                } else {
                    len -= 1
                }
            }
        }
        // For all-blank input, index ends at len + 1, so the result is empty; for "", len is -1,
        // the loop never runs and subSequence(0, 0) is empty.
        tmp = tmp.subSequence(index, len + 1).toString()
        PreferenceUtil.putString("novel_comment_draft", tmp)
        ToastHelper.show(this as Activity, "保存草稿成功！")
    }
}

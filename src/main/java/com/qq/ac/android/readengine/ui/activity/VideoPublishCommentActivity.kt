/*
 * Lets the user write and send a comment on a cartoon, reusing the screen from PublishActivity.
 * initView hides the base header, back and footer views, gives the emotion area a quarter of the
 * screen width, sets the input hint, reads the cartoon id from the intent and creates the
 * presenter. onPublish sends the trimmed text through the presenter, which is skipped when no id
 * was given. The outcome comes back through onSendCommentResult or onSendCommentError, and both
 * re-enable the publish button. On success the result is posted on RxBus, the
 * "cartoon_comment_draft" preference is emptied and the screen closes a second later.
 */
package com.qq.ac.android.readengine.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.qq.ac.android.R
import com.qq.ac.android.presenter.VideoCommentPresenter
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import app.rxbus.RxBus
import toast.ToastHelper
import com.qq.ac.android.library.dialog.DialogUtil
import com.qq.ac.android.library.util.PreferenceUtil
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.StringUtil
import com.qq.ac.android.view.viewinterface.VideoPublishCommentView
import com.qq.ac.android.view.activity.PublishActivity

class VideoPublishCommentActivity : PublishActivity(), VideoPublishCommentView {

    private var cartoonId: String? = null
    private var commentPresenter: VideoCommentPresenter? = null

    /**
     * Created with the activity's thread Looper; it only serves the delayed finish after a
     * successful send.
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
            // Posts event 38 with the response data and the text trimmed of characters up to ' ';
            // the text is taken before the delayed finish runs.
            RxBus.getDefault().post(38, Pair(comment.data, etContent.text.toString().trim { it <= ' ' }))
            PreferenceUtil.putString("cartoon_comment_draft", "")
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

        // The cast assumes LinearLayout params. Width is a quarter of the screen (1080 px gives
        // 270 px), and weight 0 stops the layout from resizing it.
        val layoutParams = emotionLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtil.getScreenWidth() / 4
        layoutParams.gravity = Gravity.LEFT
        layoutParams.weight = 0f
        edit.hint = "写评论，接受众人膝盖"
        emotionLayout?.layoutParams = layoutParams

        try {
            // A missing "cartoon_id" extra leaves cartoonId null, which onPublish then checks.
            cartoonId = intent.getStringExtra("cartoon_id")
        } catch (e: Exception) {
            //ignore
        }
        commentPresenter = VideoCommentPresenter(this)
    }


    override fun onPublish(content: String, _extra_type: String) {
        // Without an id nothing is sent and no callback follows, so the publish button's state is
        // left as the base class set it.
        if (cartoonId == null) {
            return
        }
        // The content parameter is ignored; the trimmed text is read again from etContent.
        commentPresenter?.sendComment(cartoonId!!,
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
        // Two phases: before mark is set, index skips leading characters up to ' '; after, len
        // drops trailing ones until a visible one stops it. Example: " hi  " ends with index 1 and
        // len 2, giving "hi".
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
        // All-blank text leaves index at len + 1 and empty text leaves len at -1, so both save an
        // empty draft.
        tmp = tmp.subSequence(index, len + 1).toString()
        PreferenceUtil.putString("cartoon_comment_draft", tmp)
        ToastHelper.show(this as Activity, "保存草稿成功！")
    }
}

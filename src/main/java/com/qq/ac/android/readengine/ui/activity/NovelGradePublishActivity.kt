/*
 * Publishes a scored comment on a novel, built on ScorePublishActivity. onNewCreate creates the
 * NovelCommentPresenter, and submitComment adds a label for the chosen score to the editor text
 * before sendComment passes it to the presenter. The presenter reports back through onCommentSent
 * or onCommentError, and contentTemp keeps the sent text so the success path can pair it with the
 * response data.
 */
package com.qq.ac.android.readengine.ui.activity

import android.os.Bundle
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import toast.ToastHelper
import com.qq.ac.android.readengine.presenter.NovelCommentPresenter
import com.qq.ac.android.readengine.ui.view.NovelCommentView
import com.qq.ac.android.view.activity.ScorePublishActivity

class NovelGradePublishActivity : ScorePublishActivity(), NovelCommentView {
    private var presenter: NovelCommentPresenter? = null
    override fun onCommentSent(comment: SendCommentResponse) {
        if (comment.isSuccess) {
            // broadcast the sent comment together with its text as event 16
            com.qq.ac.android.thirdlibs.a.a.a().a(
                16,
                Pair(comment.data, contentTemp.trim())
            )
        }
    }

    override fun onCommentError(response: SendCommentResponse?) {
        if (response != null) {
            // Codes -126 and -127 show the server's own message, while -118 and a null response
            // show the fixed deny string; any other code shows nothing.
            if (response.errorCode == -126 || response.errorCode == -127) {
                ToastHelper.showToast(activity, response.msg)
            } else if (response.errorCode == -118) {
                ToastHelper.showToast(activity, R.string.send_topic_deny)
            }
        } else {
            ToastHelper.showToast(activity, R.string.send_topic_deny)
        }

    }

    private val prefix = "我觉得这部小说："
    private var contentTemp = ""

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // This is set before the base onNewCreate runs, so any base setup that reads it sees
        // false.
        isSimpleMode = false
        super.onNewCreate(savedInstanceState)
        tv_actionbar_title.text = "评分评论"
        // Until this runs, presenter is null and sendComment's safe call publishes nothing.
        presenter = NovelCommentPresenter(this)
    }


    override fun submitComment() {
        var sendMsg = editor.text.toString().trim { it <= ' ' }
        collectData(2)
        // Blank input sends nothing, even though collectData(2) has already run.
        if (sendMsg.isNotEmpty()) {
            // Only levels 2, 4, 6, 8 and 10 get a label; for example, level 6 sends prefix, its
            // label, a newline and then the user's text, and any other level sends the text
            // unchanged.
            when (scoreLevel) {
                2 -> sendMsg = prefix + "糟糕\n" + sendMsg
                4 -> sendMsg = prefix + "失望\n" + sendMsg
                6 -> sendMsg = prefix + "一般\n" + sendMsg
                8 -> sendMsg = prefix + "不错\n" + sendMsg
                10 -> sendMsg = prefix + "超赞\n" + sendMsg
                else -> {
                }
            }
            sendComment(sendMsg)
        }
    }

    private fun sendComment(sendMsg: String) {
        presenter?.publishComment(comicId, null, null, sendMsg)
        contentTemp = sendMsg
    }
}

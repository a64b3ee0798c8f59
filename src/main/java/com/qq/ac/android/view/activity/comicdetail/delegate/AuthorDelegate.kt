/*
 * Shows the comic's author card on the detail screen and handles its follow button. A click goes
 * through a login check and a follow-permission check before FollowPresenter is asked to follow.
 * The delegate hands itself to that presenter as its NoticeView, and showNotice records the
 * relationship and broadcasts a refresh event. bind fills the card and then, in a posted callback,
 * attaches a draw listener that reports the "author" exposure.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.qq.ac.android.bean.httpresponse.CreatorInfData
import com.qq.ac.android.databinding.ComicDetailAuthorBinding
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ComicAuthor
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity

import app.event3.FollowRefreshEvent

import app.dialog2.JumpHelper

import org.greenrobot.eventbus.EventBus

import ui.view.NoticeView

class AuthorDelegate(
    val activity: ComicDetailActivity,
    val binding: ComicDetailAuthorBinding,
) : NoticeView {
    init {
        // The listener reads presenter only when a click happens, and by then construction has
        // initialized it. A null uin does nothing, a null type is sent as 0, and a logged-out user
        // is sent to login instead.
        binding.itemAuthor.setAuthorFollowClickListener(object : ComicAuthor.AuthorFollowListener {
            override fun onFollowClick(
                uin: String?,
                type: Int?,
            ) {
                if (LoginManager.isLoggedIn()) {
                    if (!PublishPermissionManager.canFollow()) {
                        PublishPermissionManager.showPermissionDialog()
                        return
                    }
                    if (uin != null) {
                        presenter.follow(uin, type ?: 0, 1)
                    }
                } else {
                    JumpHelper.openLogin(activity)
                }
            }
        })
    }

    private val presenter = FollowPresenter(this)

    private fun attachExposureListener() {
        // The tag keeps the listener from the last attach, so a rebind removes it instead of
        // stacking another on the ViewTreeObserver.
        val oldListener = binding.itemAuthor.tag as? ViewTreeObserver.OnDrawListener
        if (oldListener != null) {
            binding.itemAuthor.viewTreeObserver.removeOnDrawListener(oldListener)
        }
        binding.itemAuthor.viewTreeObserver
            .addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    // This runs on every draw pass. Example: in a 2000px window where 68dp is
                    // 204px, a card top at 1800 gives 2004 and is not reported, while a top at
                    // 1700 gives 1904 and is reported.
                    if (activity.checkIsNeedReport("author")) {
                        val location = IntArray(2)
                        binding.itemAuthor.getLocationOnScreen(location)
                        // Visible only when laid out and at least 68dp above the bottom of the window
                        val isDisplayLongEnough = location[1] != 0 &&
                            ((location[1] + ScreenUtils.dpToPx(68f)) < activity.window.decorView.height)
                        if (isDisplayLongEnough) {
                            activity.addAlreadyReportId("author")
                            activity.reportExposure("author")
                        }
                    }
                }
            }.also { binding.itemAuthor.tag = it })
    }

    fun bind(data: CreatorInfData) {
        val itemauthor = binding.itemAuthor
        val layout = itemauthor.layoutParams
        itemauthor.visibility = View.VISIBLE
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layout.width = ViewGroup.LayoutParams.MATCH_PARENT
        itemauthor.setIMta(activity)
        itemauthor.setData(data)
        itemauthor.bindData()

        // Posted so the listener is attached on a later main-thread pass, after bind returns and
        // the size changes above have been requested.
        binding.itemAuthor.post {
            attachExposureListener()
        }
    }

    override fun showNotice(
        uin: String,
        status: Int?,
    ) {
        // NoticeView callback: records uin as a relationship, then posts FollowRefreshEvent with
        // true, the uin and the status to every subscriber.
        RelationshipUtil.addRelationship(uin)
        EventBus.getDefault().post(FollowRefreshEvent(true, uin, status))
    }

    override fun onSent(uin: String) {}

    override fun onCopied(uin: String) {}

    override fun onPicked(uin: String) {}
}

/*
 * Drives the author row on the comic detail screen: it fills the ComicAuthor view with creator
 * data, gates the follow button, and reports an exposure once the row is drawn within the window.
 * The follow listener is attached before presenter is assigned; that order works because presenter
 * is only read when a click arrives. The delegate passes itself to FollowPresenter as its
 * InputView2, and onItemSelected records the followed uin and broadcasts it over EventBus.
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
import app.view.presenter.InputView2
import event.RelationshipEvent
import org.greenrobot.eventbus.EventBus
import app.dialog.PageNavigator

class ComicAuthorDelegate(instance: ComicDetailActivity, root: ComicDetailAuthorBinding) :
    InputView2 {

    private val presenter: FollowPresenter
    val activity: ComicDetailActivity = instance
    val binding: ComicDetailAuthorBinding = root

    init {
        setupFollowListener()
        presenter = FollowPresenter(this)
    }

    private fun setupFollowListener() {
        binding.itemAuthor.setAuthorFollowClickListener(object : ComicAuthor.FollowListener {
            override fun onFollowClick(uin: String?, followState: Int?) {
                // A logged-out user is sent to login. A logged-in user without follow permission
                // sees the permission dialog and nothing is sent. A null uin is dropped silently,
                // and a null followState is sent as 0.
                if (LoginManager.isLoggedIn()) {
                    if (!PublishPermissionManager.canFollow()) {
                        PublishPermissionManager.showPermissionDialog()
                        return
                    }
                    if (uin != null) {
                        presenter.follow(uin, followState ?: 0, 1)
                    }
                } else {
                    PageNavigator.startLogin(activity)
                }
            }
        })
    }

    /**
     * The active listener is kept in itemAuthor's tag so the next bind can find and remove it.
     * Without this, each bind would add another OnDrawListener to the same tree observer.
     */
    private fun addDrawListener(self: ComicAuthorDelegate) {
        // 清除之前的onDrawListener
        val preListener = self.binding.itemAuthor.tag
        if (preListener is ViewTreeObserver.OnDrawListener) {
            self.binding.itemAuthor.viewTreeObserver.removeOnDrawListener(preListener)
        }
        // 设置新的onDrawListener并记录
        binding.itemAuthor.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                // onDraw runs on every draw pass, so all work is guarded by the activity's
                // checkIsNeedReport for "author". addAlreadyReportId is called just before
                // reportExposure.
                if (self.activity.checkIsNeedReport("author")) {
                    val location = IntArray(2)
                    self.binding.itemAuthor.getLocationOnScreen(location)
                    // Skips when the view's top y is 0, or when top plus 68dp reaches the decor
                    // view height. For example, if 68dp converts to 204px and the decor is 2000px
                    // tall, a top at 1800 gives 2004 ≥ 2000, so nothing is reported.
                    if (location[1] == 0 ||
                        location[1] + ScreenUtils.dp2px(68f) >= self.activity.window.decorView.height
                    ) {
                        // 这里判断下如果头像未出现或不可见则不上报
                        return
                    }
                    self.activity.addAlreadyReportId("author")
                    self.activity.reportExposure("author")
                }
            }
        }.also { binding.itemAuthor.tag = it })
    }

    fun bind(authorInfData: CreatorInfData) {
        val authorView = binding.itemAuthor
        val authorViewLayout = authorView.layoutParams
        authorView.visibility = View.VISIBLE

        // Width and height are reset on every bind, overriding whatever size the layout declared
        // for the author view.
        authorViewLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT
        authorViewLayout.width = ViewGroup.LayoutParams.MATCH_PARENT
        authorView.setIMta(activity)
        authorView.data = authorInfData
        // The exposure listener is added through post, so it is attached in a later main-thread
        // turn, after the view already holds the new data.
        authorView.updateView()
        // 上报曝光
        binding.itemAuthor.post { addDrawListener(this) }
    }

    /**
     * Records the uin through RelationshipUtil, then posts a RelationshipEvent carrying true, the
     * uin and the given position (possibly null) on the default EventBus.
     */
    override fun onItemSelected(uin: String, position: Int?) {
        // 记录关注的id
        RelationshipUtil.addRelationshipId(uin)
        val event = RelationshipEvent(true, uin, position)
        EventBus.getDefault().post(event)
    }

    override fun showToast(uin: String) {
    }

    override fun onInputChanged(uin: String) {
    }

    override fun showHint(uin: String) {
    }
}

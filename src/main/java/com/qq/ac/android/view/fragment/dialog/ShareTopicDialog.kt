/*
 * Shows a bottom share sheet for a topic in an animated dialog and passes the sheet's actions on
 * to an optional outer listener. The constructor inflates the layout and takes the sheet from the
 * dialog's content container. It fills the sheet with the topic and asks the presenter, which was
 * given this dialog as its view, for share info. The sheet slides in on open. Most action
 * callbacks and any root-view tap start one shared slide-down animation, and the dialog is hidden
 * and dismissed when that animation ends. The setters return the dialog so they can be chained.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.presenter.TopicSharePresenter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.FeedRecommendShareView
import com.qq.ac.android.view.fragment.dialog.effects.Effectstype
import app.rxbus.RxBus
import ui.view.ShareView

class ShareTopicDialog(context: Activity, iMta: ReportTarget, topic: Topic?, private var listener: FeedRecommendShareView.ShareActionListener?) : AnimatedDialog(
    context),
    FeedRecommendShareView.ShareActionListener, ShareView {

    private val logTag = "ShareTopicDialog"
    private val presenter = TopicSharePresenter(this)

    /**
     * Stays null when the content container is not a FeedRecommendShareView; uses go through safe
     * calls, so the dialog then only forwards actions.
     */
    private var shareView: FeedRecommendShareView? = null
    /**
     * Exit animation built once in init and reused by every dismissing action; the same-named
     * local in init is copied into it.
     */
    private var slideAnimation: TranslateAnimation? = null

    init {
        activity = context
        val rootView = LayoutInflater.from(context).inflate(LayoutRes2.layout_share_topic_dialog, null) // inflate root view
        contentView = rootView
        setupDialog()
        if (contentContainer is FeedRecommendShareView) {
            shareView = contentContainer as FeedRecommendShareView
        }
        shareView?.setIMta(iMta)
        shareView?.setData(topic, this)
        loadShareInfo(topic?.topicId)
        shareView?.visibility = View.VISIBLE

        // The entry slide uses an animator, so it runs only on API 11 and above; older devices
        // show the sheet without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            var effects = Effectstype._SLIDE_BOTTOM
            val animator = effects.getAnimator()
            // the custom duration is only applied when one is set
            if (animationDuration != -1) {
                animator.setDuration(animationDuration.toLong())
            }
            animator.start(shareView)
        }
        // Moves the sheet down by 100% of its own height: a 600 px tall sheet ends 600 px below
        // its start, over 300 ms.
        val slideAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 1.0f)
        slideAnimation.duration = 300
        this.slideAnimation = slideAnimation
        slideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Posting defers hiding and dismissal to a later pass of the main message queue,
                // outside the animation callback.
                shareView?.post(Runnable { dismissAfterAnimation() })
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        // A tap on the root view takes the same slide-out path as the actions, so the dismissal
        // waits for the animation to end.
        rootView.setOnClickListener(View.OnClickListener { view ->
            startSlideOut(view)
        })
    }


    private fun startSlideOut(view: View?) {
        shareView?.startAnimation(slideAnimation)
    }

    /**
     * Hides the sheet first so it does not snap back to its start position before the dialog goes
     * away.
     */
    private fun dismissAfterAnimation() {
        shareView?.visibility = View.GONE
        dismiss()
    }

    private fun loadShareInfo(topicId: String?) {
        presenter.loadTopicShareInfo(topicId)
    }

    /**
     * Each action callback informs the outer listener first and then starts the slide-out, which
     * ends in dismissal.
     */
    override fun onReport(info: Topic) {
        listener?.onReport(info)
        shareView?.startAnimation(slideAnimation)
    }

    /**
     * Forwards as onDismiss to the outer listener without animating or dismissing this dialog.
     */
    override fun onHide() {
        listener?.onDismiss()
    }

    override fun onUnlike(topic: Topic) {
        RxBus.getDefault().post(54, topic.topicId)
        listener?.onUnlike(topic)
        shareView?.startAnimation(slideAnimation)
    }

    override fun onWechatShare(topic: Topic) {
        listener?.onWechatShare(topic)
        shareView?.startAnimation(slideAnimation)
    }

    override fun onDismiss() {

    }

    override fun onQzoneShare(topic: Topic) {
        listener?.onQzoneShare(topic)
        contentContainer.startAnimation(slideAnimation)
    }

    /**
     * The style value goes straight to the sheet's delete-entry visibility; the dialog is returned
     * for chaining, like the setters below.
     */
    fun setShareIconStyle(style:Int):ShareTopicDialog{
        shareView?.setDeleteVisibility(style)
        return this
    }
    fun refreshLayout():ShareTopicDialog{
        shareView?.showManageMode()
        return this
    }
    override fun onDelete(topic: Topic?) {
        listener?.onDelete(topic)
        shareView?.startAnimation(slideAnimation)
    }
    fun setLayoutMode(style:Int):ShareTopicDialog{
        shareView?.setManageVisibility(style)
        return this
    }
    fun setShareMode(style:Int):ShareTopicDialog{
        shareView?.setUnlikeVisibility(style)
        return this
    }

    override fun onCancelShare(topic: Topic) {
        listener?.onCancelShare(topic)
        shareView?.startAnimation(slideAnimation)
    }

    fun setSpacing(style:Int):ShareTopicDialog{
        shareView?.setReportVisibility(style)
        return this
    }

    /**
     * Only logs the failure; the sheet is left unchanged.
     */
    override fun onShareCancel() {
        LogUtil.debug(logTag, "onGetFail ")
    }

    fun showSecondLayout(){
        shareView?.setSecondLayout()
    }

    /**
     * Hands the share info, possibly null, to the sheet and logs its title.
     */
    override fun onShareInfo(shareInfo: Topic.ShareInfo?) {
        shareView?.setShareInfo(shareInfo)
        LogUtil.debug(logTag, "onGetSuccess " + shareInfo?.shareTitle)
    }

    override fun onMomentsShare(topic: Topic) {
        listener?.onMomentsShare(topic)
        shareView?.startAnimation(slideAnimation)
    }

    override fun onWeiboShare(topic: Topic) {
        listener?.onWeiboShare(topic)
        shareView?.startAnimation(slideAnimation)
    }

    override fun onManage(topic: Topic?){
        listener?.onManage(topic)
        shareView?.startAnimation(slideAnimation)
    }

    override fun onQqShare(topic: Topic) {
        listener?.onQqShare(topic)
        shareView?.startAnimation(slideAnimation)

    }
}

/*
 * Drives the link-mic and PK overlay that is inflated from a ViewStub. It shows the visiting
 * anchor's avatar and name, the PK score bar and countdown, the win, lose or draw badges with an
 * optional Lottie animation, and the hints for a reconnecting network or an absent anchor.
 * onCreate must run first, because every view field stays null until the stub is inflated.
 * maskCount is shared by the mask methods and onLinkMicFinish, and it picks which hint is shown.
 * savedVisibility carries the overlay's visibility through landscape mode, and the timer and the
 * loaded composition persist between calls.
 */
package com.qq.ac.android.live.linkmic

import android.animation.Animator
import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.tencent.falco.base.libapi.toast.ToastInterface
import com.tencent.ilive.circleimageview.CircleImageView
import com.tencent.ilive.uicomponent.UIBaseComponent

/**
 * toastService is used only for the toast shown when both sides are masked at once.
 */
class LinkMicComponentImpl(private val toastService: ToastInterface) : UIBaseComponent(), LinkMicComponent {
    // 遮罩层的数量：0 没有遮罩层，最多为 2
    private var maskCount = 0
    /**
     * Stays null until onCreate, so the safe calls made on it before then do nothing.
     */
    private var rootView: ViewGroup? = null
    private var hostAnchorState: TextView?= null
    private var visitAnchorState: TextView?= null
    private var visitAnchorInfo: View?= null
    private var visitAnchorHead: CircleImageView?= null
    private var visitAnchorNickName: TextView?= null
    private var upStreamVisitAnchorInfo: View?= null
    private var upStreamVisitAnchorHead: CircleImageView?= null
    private var upStreamVisitAnchorNickName: TextView?= null
    private var visitAnchorFollowView: View?= null
    private var pkProgress: PKProgressView?= null
    private var pkTimeView: TextView?= null
    private var anchorPkResult: View?= null
    private var hostPkResult: ImageView?= null
    private var visitPkResult: ImageView?= null
    private var pkResultLottieView: View?= null
    private var hostPkResultLottie: LottieAnimationView?= null
    private var visitPkResultLottie: LottieAnimationView?= null
    /**
     * Loaded once from assets and then shared by both result animation views.
     */
    private var composition: LottieComposition?= null
    private var clickListener: LinkMicComponent.ClickListener?= null
    /**
     * Replaced on every updatePkTime and cancelled in onDestroy, so at most one timer writes the
     * time label.
     */
    private var countDownTimer: CountDownTimer? = null
    private var isLandscape = false
    private var context: Context? = null
    /**
     * A null value means nothing is saved. In landscape it holds the visibility to apply once the
     * screen is back in portrait.
     */
    private var savedVisibility: Int?= null

    override fun onCreate(root: View?) {
        super.onCreate(root)
        context = root?.context
        (root as ViewStub).layoutResource = R.layout.link_mic_view
        // inflate puts the layout in the stub's place, so later lookups run against the inflated
        // layout.
        rootView = root.inflate() as ViewGroup

        hostAnchorState = rootView?.findViewById(R.id.host_anchor_state)
        visitAnchorState = rootView?.findViewById(R.id.visit_anchor_state)
        visitAnchorInfo = rootView?.findViewById(R.id.visit_anchor_info)
        visitAnchorHead = rootView?.findViewById(R.id.visit_anchor_head)
        visitAnchorNickName = rootView?.findViewById(R.id.visit_anchor_nick_name)
        upStreamVisitAnchorInfo = rootView?.findViewById(R.id.up_stream_visit_anchor_info)
        upStreamVisitAnchorHead = rootView?.findViewById(R.id.up_stream_visit_anchor_head)
        upStreamVisitAnchorNickName = rootView?.findViewById(R.id.up_stream_visit_anchor_nick_name)
        visitAnchorFollowView = rootView?.findViewById(R.id.visit_anchor_follow_view)
        pkProgress = rootView?.findViewById(R.id.pk_progress)
        pkTimeView = rootView?.findViewById(R.id.pk_time_view)
        anchorPkResult = rootView?.findViewById(R.id.anchor_pk_result)
        hostPkResult = rootView?.findViewById(R.id.host_anchor_pk_result)
        visitPkResult = rootView?.findViewById(R.id.visit_anchor_pk_result)
        pkResultLottieView = rootView?.findViewById(R.id.pk_result_lottie)
        hostPkResultLottie = rootView?.findViewById(R.id.host_pk_result_lottie)
        visitPkResultLottie = rootView?.findViewById(R.id.visit_pk_result_lottie)

        // Each lambda reads clickListener when the click happens, so setOnClickListener can be
        // called after onCreate.
        visitAnchorInfo?.setOnClickListener { clickListener?.onAnchorInfoClick() }
        upStreamVisitAnchorInfo?.setOnClickListener { clickListener?.onAnchorInfoClick() }
        visitAnchorFollowView?.setOnClickListener { clickListener?.onFollowClick() }
        // Images named inside the result composition are looked up under this assets folder.
        hostPkResultLottie?.imageAssetsFolder = "lottie/images/"
        visitPkResultLottie?.imageAssetsFolder = "lottie/images/"
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onScreenOrientationChange(isLandscape: Boolean) {
        this.isLandscape = isLandscape
        if (isLandscape) {
            // Entering landscape remembers the current visibility and then hides the overlay.
            savedVisibility = rootView?.visibility
            rootView?.visibility = View.GONE
        } else {
            // If nothing was saved, for example after two portrait calls in a row, the early
            // return leaves visibility as it is. Otherwise the saved value is restored and then
            // cleared so it cannot be applied again.
            rootView?.visibility = savedVisibility ?: return
            savedVisibility = null
        }
    }

    override fun removeAllMask() {
        Log.e("LinkMicComponentImpl", "removeAllMask")
        // Resets the count so the next showMask starts again from one mask.
        maskCount = 0
        hideAnchorStates()
    }

    override fun showMask(isHomeField: Boolean) {
        Log.e("LinkMicComponentImpl", "showMask isHomeField = $isHomeField")
        // The count is clamped at 2. For example, showMask(true) moves the count to 1 and shows
        // the reconnecting hint on the host side. A second call moves it to 2 and shows the toast,
        // and any further call stays at 2 and toasts again.
        maskCount++
        if (maskCount > 2) {
            maskCount = 2
        }
        if (maskCount == 2) {
            showHostLeaveToast()
        } else if (isHomeField) {
            showNetworkReconnecting()
        } else {
            showHostLeavingHint()
        }
    }

    override fun removeMask(isHomeField: Boolean) {
        Log.e("LinkMicComponentImpl", "removeMask isHomeField = $isHomeField")
        // When leaving two masks, the hint for the side that stays masked is shown. Removing the
        // home-field mask leaves the other side, so its leaving hint appears.
        if (maskCount == 2) {
            if (isHomeField) {
                showHostLeavingHint()
            } else {
                showNetworkReconnecting()
            }
        }
        // Clamping at 0 makes an extra removeMask harmless. For example, 2 then removeMask(true)
        // shows the leaving hint and gives 1, and then removeMask(false) gives 0 and hides both
        // labels.
        maskCount--
        if (maskCount < 0) {
            maskCount = 0
        }
        if (maskCount == 0) {
            hideAnchorStates()
        }
    }

    override fun setVisitAnchorInfo(headerImg: String, nickName: String, uid: Long, isFollowed: Boolean, isUpStreamPK: Boolean) {
        Log.e("LinkMicComponentImpl", "setVisitAnchorInfo headerImg: $headerImg, nickName: $nickName, uid: $uid, isFollowed: $isFollowed, isUpStreamPK: $isUpStreamPK")
        // The upstream block has no follow button, so isFollowed only affects the normal block.
        if (isUpStreamPK) {
            upStreamVisitAnchorInfo?.visibility = View.VISIBLE
            imageLoader.displayImage(headerImg, upStreamVisitAnchorHead)
            upStreamVisitAnchorNickName?.text = nickName
        } else {
            visitAnchorInfo?.visibility = View.VISIBLE
            imageLoader.displayImage(headerImg, visitAnchorHead)
            visitAnchorNickName?.text = nickName
            visitAnchorFollowView?.visibility = if (isFollowed) View.GONE else View.VISIBLE
        }
    }

    override fun updateVisitAnchorFollowState(followed: Boolean) {
        Log.e("LinkMicComponentImpl", "updateVisitAnchorFollowState followed = $followed")
        // Only the normal visiting block has a follow view, so this has no effect on the upstream
        // layout.
        visitAnchorFollowView?.visibility = if (followed) View.GONE else View.VISIBLE
    }

    override fun onLinkMicStart(isPKLinkMic: Boolean, isPkOngoing: Boolean, isUpStream: Boolean) {
        Log.e("LinkMicComponentImpl", "onLinkMicStart isPKLinkMic = $isPKLinkMic")
        anchorPkResult?.visibility = View.GONE
        if (isUpStream) {
            upStreamVisitAnchorInfo?.visibility = View.VISIBLE
        } else {
            visitAnchorInfo?.visibility = View.VISIBLE
        }
        if (isPKLinkMic) {
            pkProgress?.visibility = View.VISIBLE
            pkTimeView?.visibility = View.VISIBLE
            // The bar is reset to 0 to 0 before any scores arrive for this link.
            pkProgress?.setProgress(0, 0)
            if (isPkOngoing) {
                pkProgress?.onPkStart()
                anchorPkResult?.visibility = View.GONE
                pkResultLottieView?.visibility = View.GONE
            } else {
                pkTimeView?.visibility = View.GONE
                anchorPkResult?.visibility = View.VISIBLE
                pkResultLottieView?.visibility = View.VISIBLE
            }
        } else {
            pkProgress?.visibility = View.GONE
            pkTimeView?.visibility = View.GONE
            anchorPkResult?.visibility = View.GONE
            pkResultLottieView?.visibility = View.GONE
        }
    }

    override fun showPkResult(winner: Int, animate: Boolean, isUpStreamPK: Boolean) {
        Log.e("LinkMicComponentImpl", "showPKResult winner = $winner")
        var view: LottieAnimationView? = null
        pkProgress?.onPkFinish()
        pkTimeView?.visibility = View.GONE
        hostPkResultLottie?.visibility = View.INVISIBLE
        visitPkResultLottie?.visibility = View.INVISIBLE
        hostPkResult?.visibility = View.VISIBLE
        visitPkResult?.visibility = if (isUpStreamPK) View.INVISIBLE else View.VISIBLE
        // -1 means the visiting side won, 0 a draw and 1 the host won. Any other value keeps the
        // previous badge images and chooses no animation. A draw never animates, and in upstream
        // mode the visiting badge stays INVISIBLE, so it keeps its space but is not shown.
        when (winner) {
            -1 -> {
                hostPkResult?.setImageResource(R.drawable.icon_pk_lost)
                visitPkResult?.setImageResource(R.drawable.icon_pk_victor)
                view = if (isUpStreamPK) null else visitPkResultLottie
            }
            0 -> {
                hostPkResult?.setImageResource(R.drawable.icon_pk_drew)
                visitPkResult?.setImageResource(R.drawable.icon_pk_drew)
            }
            1 -> {
                hostPkResult?.setImageResource(R.drawable.icon_pk_victor)
                visitPkResult?.setImageResource(R.drawable.icon_pk_lost)
                view = hostPkResultLottie
            }
        }
        // An animation already running is not restarted, because its end listener will reveal the
        // badges itself.
        if (view?.isAnimating == true) {
            return
        }
        if (animate && view != null) {
            showPkResultAnimation(view)
        } else {
            // With no animation, the badges are shown at once.
            anchorPkResult?.visibility = View.VISIBLE
        }
    }

    override fun updatePkProgress(hostAnchor: Long, visitAnchor: Long) {
        Log.e("LinkMicComponentImpl", "updatePKProgress hostAnchor: $hostAnchor, visitAnchor: $visitAnchor")
        pkProgress?.setProgress(hostAnchor, visitAnchor)
    }

    override fun updatePkTime(leftTime: Long) {
        Log.e("LinkMicComponentImpl", "updatePKTime leftTime = $leftTime")
        // The label is written right away from the full time. For example, 125 seconds shows 2:05.
        updatePkTimeText(leftTime.toInt())
        countDownTimer?.cancel()
        // leftTime is in seconds. Each tick truncates the remaining milliseconds, so 119500 shows
        // 1:59. onFinish is empty, so the label keeps the last tick's value.
        countDownTimer = object : CountDownTimer(leftTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val time = (millisUntilFinished / 1000).toInt()
                updatePkTimeText(time)
            }

            override fun onFinish() {
            }
        }
        countDownTimer?.start()
    }

    override fun setLinkMicVideoSize(picHeight: Int, picYOffset: Int, isUpStreamPK: Boolean) {
        Log.e("LinkMicComponentImpl", "setLinkMicVideoSize picHeight: $picHeight, picYOffset: $picYOffset, isUpStreamPK = $isUpStreamPK")
        // context is set only in onCreate, so calling this earlier throws here.
        val scale = context!!.resources.displayMetrics.density
        // This is 24dp rounded to pixels. At density 3 it gives 72, so a picHeight of 600 becomes
        // 672, and in upstream mode 61dp (183px) more makes 855.
        val offest = (24 * scale + 0.5f).toInt()
        var height = picHeight + offest
        if (isUpStreamPK) {
            // 上游连麦pk区域较大
            height = (height + scale * 61).toInt()
        }
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        // The top margin starts 72px above picYOffset at density 3, and it is clamped at 0 when
        // the video starts near the top.
        layoutParams.topMargin = picYOffset - offest
        if (layoutParams.topMargin < 0) {
            layoutParams.topMargin = 0
        }
        rootView?.layoutParams = layoutParams
        // In landscape only the saved value changes, so the overlay appears when the screen goes
        // back to portrait.
        if (isLandscape) {
            savedVisibility = View.VISIBLE
        } else {
            rootView?.visibility = View.VISIBLE
        }
    }

    override fun onLinkMicFinish() {
        Log.e("LinkMicComponentImpl", "onLinkMicFinish")
        pkProgress?.visibility = View.GONE
        pkTimeView?.visibility = View.GONE
        anchorPkResult?.visibility = View.GONE
        pkResultLottieView?.visibility = View.GONE
        visitAnchorInfo?.visibility = View.GONE
        upStreamVisitAnchorInfo?.visibility = View.GONE
        rootView?.visibility = View.GONE
        // Saving GONE keeps the overlay hidden when the screen next returns to portrait.
        savedVisibility = View.GONE
        maskCount = 0
        hideAnchorStates()
    }

    override fun setOnClickListener(listener: LinkMicComponent.ClickListener) {
        Log.e("LinkMicComponentImpl", "setOnClickListener")
        clickListener = listener
    }

    private fun showPkResultAnimation(lottieView: LottieAnimationView) {
        // The container is shown before the asynchronous load, and only a non-null result is
        // stored and played.
        pkResultLottieView?.visibility = View.VISIBLE
        if (composition == null) {
            LottieCompositionFactory.fromAsset(context, "lottie/result/lottie.json").addListener(object: LottieListener<LottieComposition> {
                override fun onResult(result: LottieComposition?) {
                    if (result != null) {
                        composition = result
                        playLottieAnimation(lottieView)
                    }
                }
            })
        } else {
            playLottieAnimation(lottieView)
        }
    }

    private fun playLottieAnimation(lottieView: LottieAnimationView) {
        lottieView.visibility = View.VISIBLE
        // This relies on composition having been set before either caller reaches it.
        lottieView.setComposition(composition!!)
        lottieView.playAnimation()
        // The listener removes itself on end or cancel, so repeated plays do not stack listeners.
        // Either outcome hides the animation and reveals the badges.
        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) { }

            override fun onAnimationEnd(animation: Animator?) {
                lottieView.visibility = View.INVISIBLE
                pkResultLottieView?.visibility = View.GONE
                anchorPkResult?.visibility = View.VISIBLE
                lottieView.removeAnimatorListener(this)
            }

            override fun onAnimationCancel(animation: Animator?) {
                lottieView.visibility = View.INVISIBLE
                pkResultLottieView?.visibility = View.GONE
                anchorPkResult?.visibility = View.VISIBLE
                lottieView.removeAnimatorListener(this)
            }

            override fun onAnimationStart(animation: Animator?) { }

        })
    }

    private fun showHostLeavingHint() {
        visitAnchorState?.visibility = View.VISIBLE
        hostAnchorState?.visibility = View.INVISIBLE
        visitAnchorState?.text = "主播暂时离开..."
    }

    private fun showNetworkReconnecting() {
        hostAnchorState?.visibility = View.VISIBLE
        visitAnchorState?.visibility = View.INVISIBLE
        hostAnchorState?.text = "网络异常，\n连麦重连中..."
    }

    private fun showHostLeaveToast() {
        // Both labels become visible but empty, and the message goes to a toast instead.
        visitAnchorState?.text = ""
        hostAnchorState?.text = ""
        visitAnchorState?.visibility = View.VISIBLE
        hostAnchorState?.visibility = View.VISIBLE
        toastService.makeToast("主播暂时离开，马上回来", Toast.LENGTH_SHORT)
    }

    private fun hideAnchorStates() {
        // 隐藏文案
        hostAnchorState?.visibility = View.INVISIBLE
        visitAnchorState?.visibility = View.INVISIBLE
    }

    private fun updatePkTimeText(seconds: Int) {
        val minute = seconds / 60
        val second = seconds % 60
        // Only the seconds are padded, so 65 gives 1:05 and 600 gives 10:00.
        val timeText = if (second < 10) {
            "0$second"
        } else {
            "$second"
        }
        pkTimeView?.text = "$minute:$timeText"
    }
}

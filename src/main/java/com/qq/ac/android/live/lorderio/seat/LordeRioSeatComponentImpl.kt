/*
 * Shows the fan-club seat entry: a group inflated from a stub, holding a Lottie animation, a round
 * head image and a clickable head background. loadSeatImage only stores the image loader and the
 * tap callback. setLordeRioName then draws a URL into the head through that loader. The Lottie
 * view hides itself when its animation ends, and reset shows it again and replays it.
 */
package com.qq.ac.android.live.lorderio.seat

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.live.R
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface
import com.tencent.ilive.circleimageview.CircleImageView
import com.tencent.ilive.uicomponent.UIBaseComponent

class LordeRioSeatComponentImpl: UIBaseComponent(), LordeRioSeatComponent {
    private var rootGroup: ViewGroup? = null
    private var lottieView: LottieAnimationView? = null
    private var headView: CircleImageView? = null
    private var headBgView: ImageView? = null
    /**
     * Null until loadSeatImage runs; setLordeRioName uses only this reference.
     */
    private var imageLoader: ImageLoaderInterface? = null
    private var clickListener: (() -> Unit)? = null

    override fun onCreate(v: View) {
        super.onCreate(v)
        val viewStub = v as ViewStub
        viewStub.layoutResource = R.layout.view_fan_club_seat
        rootGroup = viewStub.inflate() as ViewGroup
        lottieView = rootGroup?.findViewById(R.id.fan_club_seat_lottie)
        headView = rootGroup?.findViewById(R.id.fan_club_seat_head)
        headBgView = rootGroup?.findViewById(R.id.fan_club_seat_head_bg)
        lottieView?.addAnimatorListener(object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                lottieView?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        // The tap is taken on the head background view, not on headView, and does nothing before
        // loadSeatImage.
        headBgView?.setOnClickListener {
            clickListener?.invoke()
        }
    }



    /**
     * Must run before setLordeRioName, which draws nothing while no image loader is stored.
     */
    override fun loadSeatImage(imageLoaderInterface: ImageLoaderInterface, listener: () -> Unit) {
        clickListener = listener
        imageLoader = imageLoaderInterface
    }

    override fun setLordeRioName(url: String) {
        imageLoader?.displayImage(url, headView)
    }

    override fun setSeatVisible(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden seat takes no layout space.
        rootGroup?.visibility = if(visible) View.VISIBLE else View.GONE
    }

    override fun reset() {
        // Made visible first because the end listener leaves it GONE after each play.
        lottieView?.visibility = View.VISIBLE
        lottieView?.playAnimation()
    }
}

/*
 * Plays a PAG guide animation once from the app's assets and leaves the guide either after a tap
 * on a button layer or after a delay. If the file won't load, completeGuide runs at once. When
 * playback ends or is cancelled, a 5-second delayed callback runs completeGuide unless the button
 * was already tapped or the fragment has no activity. A button tap sends a logged-in, non-teen
 * user to the season/index page and finishes the activity; any other user goes through
 * completeGuide.
 */
package com.qq.ac.android.view.guide

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.qq.ac.android.AnimResources
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.FragmentGuidePagBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.LogUtil

import app.guide.GuideShownStore

import org.libpag.PAGFile
import org.libpag.PAGLayer
import org.libpag.PAGView

class GuidePAGFragment : GuideBaseFragment(), PAGView.PAGViewListener {

    private lateinit var viewBinding: FragmentGuidePagBinding
    private val logTag = "GuidePAGFragment"
    private val pagAssetPath = "pag/guide/guide.pag"
    private var hasJumped = false

    override fun onAnimationCancel(pagView: PAGView?) {
        LogUtil.debug(logTag, "onAnimationCancel")
        scheduleAutoJump()
    }

    override fun onAnimationEnd(pagView: PAGView?) {
        LogUtil.debug(logTag, "onAnimationEnd")
        scheduleAutoJump()
    }

    override fun onAnimationRepeat(pagView: PAGView?) {
        LogUtil.debug(logTag, "onAnimationRepeat")
    }

    override fun onAnimationStart(pagView: PAGView?) {
        LogUtil.debug(logTag, "onAnimationStart")
    }

    override fun onAnimationUpdate(pagView: PAGView?) {
        LogUtil.debug(logTag, "onAnimationUpdate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = FragmentGuidePagBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pageFile = PAGFile.Load(context?.assets, pagAssetPath)
        if (pageFile == null) {
            LogUtil.debug(logTag, "pageFile isn't exist jump to next")
            // 资源文件不存在，走引导流程
            completeGuide()
            return
        }
        viewBinding.guidePag.setComposition(pageFile)
        viewBinding.guidePag.setRepeatCount(1)
        // Registering this fragment sends end and cancel events to scheduleAutoJump.
        viewBinding.guidePag.addListener(this)
        viewBinding.guidePag.setScaleMode(3)
        // The listener consumes every touch event, but only ACTION_DOWN is hit-tested.
        viewBinding.guidePag.setOnTouchListener { _, event -> handleTouch(event); true }
        viewBinding.guidePag.play()
    }

    override val reportPageId: String get() = ""


    companion object {
        /**
         * 检查 PAG 引导页资源是否存在
         */
        fun hasGuidePag(context: Context): Boolean {
            return try {
                // Checks the same folder and file name as pagAssetPath; an exception from listing
                // is printed and reported as false.
                val assets = context.assets.list("pag/guide")
                assets?.contains("guide.pag") == true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * 延迟自动跳转
     */
    private fun scheduleAutoJump() {
        viewBinding.guidePag.postDelayed({
            onAnimationTimeout()
        }, 5000L)
    }

    private fun onAnimationTimeout() {
        // hasJumped is set only by a button tap, so a tap during the delay suppresses this; a null
        // activity means the fragment is no longer attached.
        if (!hasJumped && getActivity() != null) {
            // PAG动画超时，走引导流程
            completeGuide()
        }
    }

    private fun handleTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            checkButtonHit(event.x, event.y)
        }
    }

    private fun checkButtonHit(x: Float, y: Float) {
        val layers = viewBinding.guidePag.getLayersUnderPoint(x, y)
        var clickedLayer: PAGLayer? = null
        // Stops at the first layer under the point whose type and name both match; other layers
        // are only logged.
        for (layer in layers) {
            LogUtil.debug(logTag, "checkLayersRect editableIndex: ${layer.editableIndex()} layerName:${layer.layerName()}")
            if (layer.layerType() == 5 && layer.layerName() == "guide_pag_button") {
                clickedLayer = layer
                break
            }
        }
        clickedLayer?.let {
            finishPagAnimation()
        }
    }

    /**
     * 点击按钮后结束/跳走逻辑
     */
    private fun finishPagAnimation() {
        // Set before either branch so that a pending timeout won't start the guide flow a second
        // time.
        hasJumped = true
        if (LoginManager.isLoggedIn() && !TeenManager.isTeenMode()) {
            jumpToSeasonPage()
        } else {
            // 未登录或青少年模式，走引导流程
            completeGuide()
        }
    }

    /**
     * 跳转到season/index页面
     */
    private fun jumpToSeasonPage() {
        LogUtil.debug(logTag, "onJumpBpPage")
        PubJumpType.startToJump(context as Activity, "season/index")
        // completeGuide isn't called on this path, so the shown flag is set here.
        GuideShownStore.setGuideShown(true)
        // Called right after starting the page so the custom transition applies before the
        // activity finishes.
        activity?.overridePendingTransition(
            AnimResources.anim_main_in,
            AnimResources.anim_guide_out
        )
        activity?.finish()
    }
}

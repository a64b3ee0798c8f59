/*
 * Binds the user-center header card by showing one of two panels, welroTorPayInfo or
 * unWelroTorPayInfo, depending on LoginManager.isSessionExpired(). Each panel's clicks lead to a
 * jump and a click report. bind reports the module's exposure once per key, drops any countdown
 * listener left from an earlier bind, and then hands off to the panel binders. For view types "2"
 * and "5", the second panel plays a PAG animation whose text layer a listener on
 * WelroTorCountdownManager rewrites. That listener is the only state kept between calls, and it is
 * removed on each rebind and when the fragment reaches ON_DESTROY.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserCenterHeadBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.HeadModule
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.welrotor.WelroTorCountdownManager
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.dynamicview.DynamicChildView
import org.libpag.PAGFile

class WelroTorAdItem(private val fragment: UserCenterFragment) {
    
    companion object {
    }
    
    /**
     * Holds the listener registered by bindPagAnimation, or null when none is registered; it is
     * kept so the same lambda instance can later be passed to removeListener.
     */
    private var surpriseCallback: ((remainSeconds: Int, formattedTime: String) -> Unit)? = null

    init {
        // Observes the fragment's lifecycle for the life of this object; on ON_DESTROY the
        // countdown listener is removed so the manager no longer holds the lambda, which captures
        // the binding and the PAG file.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                clearSurpriseCallback()
            }
        })
    }

    /**
     * When no listener is registered this only resets the field.
     */
    private fun clearSurpriseCallback() {
        surpriseCallback?.let { WelroTorCountdownManager.removeListener(it) }
        surpriseCallback = null
    }
    
    fun bind(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        // The dedup key joins module id and view type, so id "12" and type "5" give "12_5"; a null
        // part becomes the text "null" through Kotlin's nullable string concatenation. The key is
        // recorded before reporting, so later binds of the same module skip the exposure report.
        val key = item.moduleData?.moduleId + "_" + item.moduleData?.view?.type
        if(fragment.checkIsNeedReport(key)) {
            fragment.addAlreadyReportId(key)
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType(item.moduleData?.moduleId)
                    .withViewAction(item.moduleData?.view?.buttons?.firstOrNull()?.action)
                    .withExts(item.moduleData?.view?.type)
            )
        }
        // Runs before either panel binds, because a reused binding may still carry a listener from
        // a previous item that would keep rewriting this view's text.
        clearSurpriseCallback()
        if (LoginManager.isSessionExpired()) {
            bindVipState(binding, item)
        } else {
            bindNonVipState(binding, item)
        }
    }

    private fun bindNonVipState(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        binding.run {
            welroTorPayInfo.isVisible = false
            unWelroTorPayInfo.isVisible = true
            // Only types "2" and "5" get the animated countdown; every other type, a null type
            // included, shows the plain pay button.
            if (item.moduleData?.view?.type == "2" || item.moduleData?.view?.type == "5") {
                bindPagAnimation(binding, item)
            } else {
                bindPayButton(binding, item)
            }
        }
    }

    private fun bindPayButton(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        binding.run {
            unWelroTorPag.isVisible = false
            unWelroTorPayBtn.isVisible = true
            // Falls back to a fixed label when the module has no description.
            unWelroTorPayBtn.text = item.moduleData?.view?.description ?: "每天都能领阅点和碎片哦"
            unWelroTorPayBtn.setOnClickListener {
                // Without a configured button action the click uses a "v_club/join" route. Params
                // are written onto the action object itself, so a configured action in the module
                // data is modified in place on each click.
                val action = item.moduleData?.view?.buttons?.firstOrNull()?.action ?: ViewAction("v_club/join", ActionParams(), "")
                if (action.params == null) {
                    action.params = ActionParams()
                }
                action.params?.refer = fragment.reportPageId
                action.params?.modId = item.moduleData?.moduleId
                // When the fragment has no activity, neither the jump nor the report happens.
                fragment.activity?.let {
                    PubJumpType.startToJump(it, DynamicChildView.toJumpAction(action), null, fragment.getFromId(item.moduleData?.moduleId), item.moduleData?.moduleId)
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder()
                            .withPageInfo(fragment)
                            .withEventType(item.moduleData?.moduleId)
                            .withCategoryName(welroTorBtn.text.toString())
                            .withViewAction(action)
                            .withExts(item.moduleData?.view?.type)
                    )
                }
            }
        }
    }

    private fun bindPagAnimation(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        binding.run {
            unWelroTorPayBtn.isVisible = false
            unWelroTorPag.isVisible = true
            unWelroTorPag.isVisible = true
            // Loads the animation from the app's assets on every bind, so each bind gets a new
            // PAGFile, which the countdown listener below captures.
            val pagFile = PAGFile.Load(binding.unWelroTorPag.context.assets, "pag/user/user_center_welrotor_ad.pag")
            binding.unWelroTorPag.setComposition(pagFile)
            // In PAG a repeat count of 0 loops without end and 1 plays once; the branches below
            // set it again from the remaining time.
            binding.unWelroTorPag.setRepeatCount(0)
            binding.unWelroTorPag.play()
            // The tag carries the remaining seconds. At 60 or less, for example 45, text layer 0
            // shows a fixed label and the animation loops; above 60, for example 3725, it shows
            // the formatted duration with the expiry suffix, plays once, and a countdown listener
            // is registered.
            val remainingSeconds = ParseHelper.parseIntOrZero(item.moduleData?.view?.tag)
            if (remainingSeconds <= 60) {
                pagFile.getTextData(0)?.let { textData ->
                    textData.text = "开彩蛋GO！"
                    pagFile.replaceText(0, textData)
                }
                binding.unWelroTorPag.setRepeatCount(0)
            } else {
                val time = TimeUtils2.formatDurationClock(remainingSeconds.toLong()) + "后过期"
                pagFile.getTextData(0)?.let { textData ->
                    textData.text = time
                    pagFile.replaceText(0, textData)
                }
                binding.unWelroTorPag.setRepeatCount(1)
                // Each tick with 60 or more seconds left rewrites layer 0 with the formatted time
                // and calls flush so the view redraws the new text; below 60 it switches to the
                // fixed label and looping.
                surpriseCallback = { remainSeconds, formattedTime ->
                    if (remainSeconds >= 60) {
                        val text = "$formattedTime 后过期"
                        pagFile.getTextData(0)?.let { textData ->
                            textData.text = text
                            pagFile.replaceText(0, textData)
                        }
                        binding.unWelroTorPag.flush()
                    } else {
                        pagFile.getTextData(0)?.let { textData ->
                            textData.text = "开彩蛋GO！"
                            pagFile.replaceText(0, textData)
                        }
                        binding.unWelroTorPag.setRepeatCount(0)
                    }
                }
                // The listener stays registered with the countdown manager until the next bind
                // or the fragment's destroy removes it.
                WelroTorCountdownManager.addListener(surpriseCallback!!)
            }
            
            binding.unWelroTorPag.setOnClickListener {
                // Unlike the pay button, this click does nothing when the module has no button
                // action.
                val action = item.moduleData?.view?.buttons?.firstOrNull()?.action ?: return@setOnClickListener
                if (action.params == null) {
                    action.params = ActionParams()
                }
                action.params?.refer = fragment.reportPageId
                action.params?.modId = item.moduleData?.moduleId
                fragment.activity?.let {
                    // Passes the module id as the third argument and an empty string as the last,
                    // the reverse of the other jump calls in this class.
                    PubJumpType.startToJump(it, DynamicChildView.toJumpAction(action), item.moduleData?.moduleId , fragment.getFromId(item.moduleData?.moduleId), "")
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder()
                            .withPageInfo(fragment)
                            .withEventType(item.moduleData?.moduleId)
                            .withCategoryName(welroTorBtn.text.toString())
                            .withViewAction(action)
                            .withExts(item.moduleData?.view?.type)
                    )
                }
            }
        }
    }

    private fun bindVipState(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        binding.run {
            welroTorPayInfo.isVisible = true
            unWelroTorPayInfo.isVisible = false
            welroTorDesc.text = item.moduleData?.view?.description ?: "每天都能领阅点和碎片哦"

            // The params object is edited and then assigned back below, which makes the view lay
            // out again with the changed start margin.
            val params = clClubDes.layoutParams as ConstraintLayout.LayoutParams
            // The limited variant gets its own background, a 79 dp margin instead of 65 dp, fixed
            // button and description text, and a button that always opens "v_club/index".
            if (item.welroTorData?.isLimitWelroTor() == true) {
                welroTorBtn.text = "升级正式会员"
                welroTorBg.setImageResource(R.drawable.v_club_bar_limit_bg)
                params.marginStart = DensityUtils.dip2px(79)
                welroTorDesc.text = "开通正式会员享专属作品&每日礼包"
                welroTorBtn.setTextColor(Color.parseColor("#FFCA9C"))
                welroTorBtn.setBackgroundResource(R.drawable.v_club_btn_bg)
                val title = item.moduleData?.view?.title
                // Rewrites the title stored in the module data itself, so the expiry text set
                // below and any later bind of the same item see the replaced word.
                if (title != null && title.contains("过期")) {
                    item.moduleData?.view?.title = title.replace("过期", "到期")
                }
            } else {
                welroTorBtn.text = item.moduleData?.view?.buttons?.firstOrNull()?.title ?: "立即前往"
                welroTorBg.setImageResource(R.drawable.v_club_bar_bg)
                params.marginStart = DensityUtils.dip2px(65)
                welroTorBtn.setTextColor(Color.parseColor("#F3C973"))
                // Builds a new rounded gradient on each bind, running left to right between the
                // two colors.
                welroTorBtn.background = GradientDrawable().apply {
                    cornerRadius = ScreenUtils.dpToPx(20f).toFloat()
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    colors = intArrayOf(Color.parseColor("#372919"), Color.parseColor("#10100E"))
                }
            }
            clClubDes.layoutParams = params
            // Shows "0" when the module has no title.
            welroTorExpireTime.text = item.moduleData?.view?.title ?: "0"
            welroTorDesc.setOnClickListener {
                // Type "6" always sends the description click to "v_club/index"; other types use
                // the first button's action and ignore the click when there is none.
                val action = if (item.moduleData?.view?.type == "6") {
                    val indexAction = ViewAction("v_club/index", ActionParams(), "")
                    indexAction
                } else {
                    val buttonAction = item.moduleData?.view?.buttons?.firstOrNull()?.action
                    buttonAction
                }
                if (action != null) {
                    if (action.params == null) {
                        action.params = ActionParams()
                    }
                    action.params?.refer = fragment.reportPageId
                    action.params?.modId = item.moduleData?.moduleId
                    fragment.activity?.let {
                        PubJumpType.startToJump(it, DynamicChildView.toJumpAction(action), null, fragment.getFromId(item.moduleData?.moduleId), item.moduleData?.moduleId)
                        BeaconReportUtil.reportPageClick(
                            ReportBuilder()
                                .withPageInfo(fragment)
                                .withEventType(item.moduleData?.moduleId)
                                .withCategoryName("v_privilege")
                                .withViewAction(action)
                                .withExts(item.moduleData?.view?.type)
                        )
                    }
                }
            }
            welroTorBtn.setOnClickListener {
                // The action is chosen at click time from the item captured by this bind, so a
                // later bind replaces it through a new listener.
                val action = if (item.welroTorData?.isLimitWelroTor() == true) {
                    ViewAction("v_club/index", ActionParams(), "")
                } else {
                    item.moduleData?.view?.buttons?.firstOrNull()?.action ?: ViewAction("v_club/join", ActionParams(), "")
                }
                if (action.params == null) {
                    action.params = ActionParams()
                }
                action.params?.refer = fragment.reportPageId
                action.params?.modId = item.moduleData?.moduleId
                fragment.activity?.let {
                    PubJumpType.startToJump(it, DynamicChildView.toJumpAction(action), null, fragment.getFromId(item.moduleData?.moduleId), item.moduleData?.moduleId)
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder()
                            .withPageInfo(fragment)
                            .withEventType(item.moduleData?.moduleId)
                            .withCategoryName(binding.welroTorBtn.text.toString())
                            .withViewAction(action)
                            .withExts(item.moduleData?.view?.type)
                    )
                }
            }
        }
    }
}

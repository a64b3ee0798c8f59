/*
 * Launch guide screen that decides, once its layout is set, which step to show first: an image,
 * PAG or video guide fragment, the gender selection page, or a hand-off to an external jump or the
 * main screen. The companion check shouldShowGuide applies the same two conditions as
 * dispatchGuide, so it is true exactly when dispatchGuide would open a guide or gender step rather
 * than jump. Every step is shown by inflating the same navigation graph and changing only its
 * start destination, so navController must be set in onNewCreate before any show method runs. Teen
 * mode suppresses all guide fragments and sends jumpToMain to the teen home instead.
 */
package com.qq.ac.android.view.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.Navigation
import app.dialog2.JumpHelper
import app.guide.GuideShownStore
import app.jump.JumpRouter
import app.log.LogsManager
import com.qq.ac.android.AnimResources
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.NavGraphRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import org.jetbrains.anko.b_2

class GuideSexActivity : BaseActionBarActivity() {

    private lateinit var navController: NavController
    private val tag = "GuideSexActivity"

    companion object {

        /**
         * True when an unseen guide fragment is available or gender has never been chosen.
         * Example: guide already shown but no gender chosen gives false || true = true.
         */
        fun shouldShowGuide(context: Context): Boolean {
            val needGuide = hasGuideFragment(context) && !GuideShownStore.isGuideShown()
            val needLogin = !AppPreferences.isSexualSelected()
            return needGuide || needLogin
        }

        /**
         * Teen mode disables every guide fragment whatever resources are bundled; outside it, any
         * one of image, video or PAG content is enough.
         */
        private fun hasGuideFragment(context: Context): Boolean {
            return !TeenManager.isTeenMode() && (GuideImgFragment.hasGuideImage(context) ||
                        GuideVideoFragment.hasVideoResource(context) || GuidePAGFragment.hasGuidePag(context))
        }
    }

    override val reportPageId: String get() {
        return "GenderPage"
    }

    private fun needsLogin(): Boolean {
        // 尚未选择过性别
        return !AppPreferences.isSexualSelected()
    }

    /**
     * Checked in order: an unseen guide with content wins, then the gender page, then jump
     * handling; only the first matching branch runs.
     */
    private fun dispatchGuide() {
        when {
            needsPrivacyAgreement() && hasGuideFragment(this) -> showGuideFragment()
            // 选择性别
            needsLogin() -> showSexGuide()
            // 处理端外跳
            else -> handleJump()
        }
    }

    /**
     * A non-null jump type from JumpRouter is passed to MainActivity as a boolean extra named by
     * that type and set to true. The isFinishing check stops a second start if this runs after the
     * activity has begun finishing.
     */
    private fun jumpToMain() {
        if (TeenManager.isTeenMode()) {
            finishToTeenMode()
            return
        }
        if (!isFinishing) {
            val mainIntent = Intent()
            mainIntent.setClass(this, MainActivity::class.java)
            val type = JumpRouter.getJumpType()
            if (type != null) {
                mainIntent.putExtra(type, true);
            }
            startActivity(mainIntent)
            // Called right after startActivity so the main-in and guide-out animations apply to
            // this switch.
            overridePendingTransition(AnimResources.anim_main_in, AnimResources.anim_guide_out)
            finish()
        }

    }

    private fun finishToTeenMode() {
        if (!isFinishing) {
            JumpHelper.openTeenHome(this)
            finish()
        }
    }

    /**
     * Reads the same flag as the companion check: the guide counts as pending until
     * GuideShownStore reports it shown.
     */
    private fun needsPrivacyAgreement(): Boolean {
        return !GuideShownStore.isGuideShown()
    }

    /**
     * Preference is image, then PAG, then video; the last two branches are reached only if none of
     * the three reports content when rechecked here.
     */
    private fun showGuideFragment() {
        when {
            GuideImgFragment.hasGuideImage(this) -> showImgGuide()
            GuidePAGFragment.hasGuidePag(this) -> showPagGuide()
            GuideVideoFragment.hasVideoResource(this) -> showVideoGuide()
            needsLogin() -> showSexGuide()
            else -> {
                handleJump()
            }
        }
    }

    /**
     * Each show method reinflates nav_launch_guide and only swaps the start destination, so all
     * four guide destinations come from that one graph.
     */
    private fun showImgGuide() {
        LogsManager.debug(tag, "showImgGuide: ")
        val navInflater: NavInflater = navController.navInflater
        val graph: NavGraph = navInflater.inflate(NavGraphRes.nav_launch_guide)
        graph.setStartDestination(ViewIds.guide_img_fragment)
        navController.setGraph(graph, b_2.a())
    }

    private fun showPagGuide() {
        LogsManager.debug(tag, "showPAGGuide: ")
        val navInflater: NavInflater = navController.navInflater
        val graph: NavGraph = navInflater.inflate(NavGraphRes.nav_launch_guide)
        graph.setStartDestination(ViewIds.guide_pag_fragment)
        navController.setGraph(graph, b_2.a())
    }

    private fun showSexGuide() {
        LogsManager.debug(tag, "showSexPage: ")
        val navInflater: NavInflater = navController.navInflater
        val graph: NavGraph = navInflater.inflate(NavGraphRes.nav_launch_guide)
        graph.setStartDestination(ViewIds.guide_select_fragment)
        navController.setGraph(graph, b_2.a())
    }

    private fun showVideoGuide() {
        LogsManager.debug(tag, "showVideoGuide: ")
        val navInflater: NavInflater = navController.navInflater
        val graph: NavGraph = navInflater.inflate(NavGraphRes.nav_launch_guide)
        graph.setStartDestination(ViewIds.guide_video_fragment)
        navController.setGraph(graph, b_2.a())
    }

    /**
     * Routes an incoming external jump through JumpRouter when it accepts this activity's intent;
     * otherwise falls back to the main or teen home screen.
     */
    fun handleJump() {
        val shouldHandleJump = JumpRouter.shouldHandleJump(intent)
        LogsManager.debug(tag, "handleJump: isShouldHandleJump=$shouldHandleJump")
        if (shouldHandleJump) {
            JumpRouter.handleJump(this, intent)
        } else {
            jumpToMain()
        }
    }

    /**
     * Always false; this activity reaches the main screen itself through jumpToMain.
     */
    override fun launchMainActivity(): Boolean {
        return false
    }

    /**
     * Order matters: the layout holding nav_host_fragment must be set before findNavController,
     * and navController must exist before dispatchGuide calls any show method.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        LogsManager.debug(tag, "onNewCreate")
        overridePendingTransition(AnimResources.anim_guide_in, AnimResources.anim_guide_out)
        setContentView(LayoutRes.layout_guide_and_sexual)
        navController = Navigation.findNavController(this, ViewIds.nav_host_fragment)
        dispatchGuide()
    }

    /**
     * Reports each user interaction to SilentCallMonitor before the base handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}

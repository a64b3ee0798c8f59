/*
 * Routes the user onward when a guide screen ends, for subclasses to call through completeGuide.
 * That method may first set a jump type from the version name. It then opens the sex-selection
 * destination if no choice is saved, otherwise the next page, and always marks the guide shown.
 * The next page is handed to a hosting GuideSexActivity, or resolved here into the teen home or
 * MainActivity.
 */
package com.qq.ac.android.view.guide

import android.app.Activity
import android.content.Intent

import androidx.navigation.fragment.NavHostFragment

import com.qq.ac.android.AnimResources
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

import app.guide.GuideShownStore

import app.jump.JumpRouter

import app.dialog2.JumpHelper

import component.bridge.ActivityStack

/**
 * 引导页基类，提供通用的页面跳转和引导流程逻辑
 */
abstract class GuideBaseFragment : ComicBaseFragment() {

    /**
     * 跳转到主页或青少年模式首页
     */
    private fun navigateToMain(activity: Activity) {
        // Teen mode leaves the current activity open; only the MainActivity branch finishes it.
        if (TeenManager.isTeenMode()) {
            JumpHelper.openTeenHome(activity)
        } else if (ActivityUtils2.isActivityValid(activity)) {
            val intent = Intent()
            intent.setClass(requireContext(), MainActivity::class.java)
            // A non-null jump type becomes the extra's key with the value true.
            JumpRouter.getJumpType()?.let { jumpType ->
                intent.putExtra(jumpType, true)
            }
            startActivity(intent)
            activity.overridePendingTransition(
                AnimResources.anim_main_in,
                AnimResources.anim_guide_out
            )
            activity.finish()
        }
    }

    /**
     * 判断是否需要展示性别选择引导页
     */
    private fun shouldShowGuide(): Boolean = !AppPreferences.isSexualSelected()

    /**
     * 版本号包含 12.19 时设置跳转类型为 GO_GROUND
     */
    private fun reportGroundIfNeeded() {
        val version = DeviceManager.getInstance().versionName
        // Any version name containing the substring matches, e.g. "12.19.3"; a null version name
        // never does.
        val needReportGround = version != null && version.contains("12.19")
        if (needReportGround) {
            JumpRouter.setJumpType("GO_GROUND")
        }
    }

    /**
     * 跳转到性别选择引导页
     */
    private fun navigateToSelect() {
        NavHostFragment.findNavController(this).navigate(ViewIds.guide_select_fragment, null, null)
    }

    /**
     * 跳转到下一页（主页或青少年模式首页）
     */
    protected fun goToNextPage() {
        // If both the stored activity and the stack's top activity are null, nothing happens.
        val activity = mActivity ?: ActivityStack.getTopActivity()
        activity?.let {
            if (it is GuideSexActivity) {
                it.handleJump()
            } else {
                navigateToMain(it)
            }
        }
    }

    /**
     * 标记引导完成，并决定跳转方式
     * - 未选择性别时跳转到性别选择页
     * - 否则跳转到下一页
     * 同时标记引导页已展示
     */
    protected fun completeGuide() {
        // Runs first so that navigateToMain can read the jump type it may set.
        reportGroundIfNeeded()

        if (shouldShowGuide()) {
            navigateToSelect()
        } else {
            goToNextPage()
        }

        GuideShownStore.setGuideShown(true)
    }
}

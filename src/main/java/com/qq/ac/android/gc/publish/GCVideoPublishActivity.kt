/*
 * Runs a two-step video flow in one activity: a select page and a publish page that take turns in
 * one fragment container. The view model drives it. pageLive picks the page, publishResultLive
 * closes the screen with a result, and hasVideo and isEmpty decide what back does. The local
 * pageType stops repeated switches and sets the back icon and title for each page. The companion
 * entry point asks for login and storage permission before launching for a result.
 */
package com.qq.ac.android.gc.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.databinding.ActivityGcPublishBinding
import com.qq.ac.android.gc.publish.fragment.PublishGcVideoFragment
import com.qq.ac.android.gc.publish.fragment.SelectGcVideoFragment
import com.qq.ac.android.gc.view.BackInterceptDialog
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.PicturesUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.dialog2.JumpHelper
import component.bridge.ActivityStack

class GCVideoPublishActivity : BaseActionBarActivity() {

    enum class PageType {
        //选择视频
        SELECT_VIDEO,
        //发布视频
        PUBLISH_VIDEO
    }

    /**
     * Stays null until initView sets SELECT_VIDEO, so the first switch always runs.
     */
    private var pageType: PageType? = null//标识当前是哪个fragment，本地变量，不跟viewmodel数据绑定

    private val binding by lazy { ActivityGcPublishBinding.inflate(LayoutInflater.from(this)) }
    private val publishViewModel by lazy { ViewModelProvider(this)[GCVideoPublishViewModel::class.java] }

    override fun allowInitSystemBarConfig() = true

    private fun handlePageSelected(type: PageType){
        switchPage(type)
    }

    private fun handleBackClick(v: View) {
        handleBack()
    }

    /**
     * Only true closes the screen with RESULT_OK and the two extras. false is ignored, and the
     * user stays on the current page.
     */
    private fun handlePublishResult(aBoolean: Boolean) {
        if (aBoolean) {
            val intent = Intent().apply {
                putExtra("STR_MSG_TOPIC_TYPE", 4)
                putExtra("STR_MSG_VIDEO_IS_WAITING_TO_UPLOAD", false)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun handleBack() {
        // On the select page, when a video is already chosen, back returns to the publish page instead of leaving
        // the screen.
        if (pageType == PageType.SELECT_VIDEO && publishViewModel.hasVideo()) {
            switchPage(PageType.PUBLISH_VIDEO)
        } else {//拦截返回
            if (publishViewModel.isEmpty()) {
                finish()
            } else {
                // Built once on first need and then reused. Its callback finishes the activity, so
                // confirming leaves the screen without saving anything.
                if (backInterceptDialog == null) {
                    backInterceptDialog = BackInterceptDialog(this) { finish() }
                }
                backInterceptDialog?.show()
            }
        }
    }

    private fun switchPage(pageType: PageType) {
        // Skipping a repeated page keeps the current fragment and its state, so the same page
        // coming again from pageLive, or the initial SELECT_VIDEO, never rebuilds it.
        if (this.pageType == pageType) {
            return
        }
        this.pageType = pageType
        when (pageType) {
            PageType.SELECT_VIDEO -> {
                // commitAllowingStateLoss does not throw if a page change arrives after state is
                // saved, but such a change can be lost when the activity is restored.
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.fragment, SelectGcVideoFragment())
                    .commitAllowingStateLoss()
                binding.ivBack.setImageResource(DrawableRes2.ic_close_white)
                binding.tvTitle.text = "视频"
            }
            PageType.PUBLISH_VIDEO -> {
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.fragment, PublishGcVideoFragment())
                    .commitAllowingStateLoss()
                binding.ivBack.setImageResource(DrawableRes2.back_icon_black)
                binding.tvTitle.text = "发布视频"
            }
            else -> {}
        }
    }

    private fun initData() {
        // Both observers are bound to this activity's lifecycle, so values are delivered only
        // while it is started.
        publishViewModel.pageLive.observe(this) {
            handlePageSelected(it)
        }
        // The back icon and system back share handleBack, so both follow the same select, finish
        // or confirm rules.
        binding.ivBack.setOnClickListener {
            handleBackClick(it)
        }
        publishViewModel.publishResultLive.observe(this) {
            handlePublishResult(it)
        }
    }

    private fun initView() {
        switchPage(PageType.SELECT_VIDEO)
    }

    override fun onNewCreate(savedInstance: Bundle?) {
        setContentView(binding.root)
        initView()
        // Observers start after the first page is set, so an early SELECT_VIDEO from pageLive is
        // dropped by the same-page check.
        initData()
    }

    override val reportPageId: String get() = "ComicsVideoEditPage"

    private var backInterceptDialog: BackInterceptDialog? = null

    /**
     * super is not called, so system back never finishes the activity directly; handleBack
     * decides.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with RESULT_OK and non-null data reaches onCoverPicked.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            publishViewModel.onCoverPicked(data, this)
        }
    }

    override fun onUserInteraction() {
        // The monitor is told about every touch before the normal handling runs.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object {

        fun startActivity(activity: Activity?) {
            // With no activity given, the top of ActivityStack is used; if that is also null,
            // nothing happens.
            val a = (activity ?: ActivityStack.getTopActivity()) ?: return
            if (LoginManager.instance.isLoggedIn()) {
                // The screen opens only when the permission callback reports true. The caller
                // receives the result under request code 4099.
                PicturesUtil.checkStoragePermission(a) {
                    if (it) {
                        val intent = Intent(a, GCVideoPublishActivity::class.java)
                        a.startActivityForResult(intent, 4099)
                    }
                }
            } else {
                // A logged-out user is sent to login only; this call does not open the publish
                // screen afterwards.
                JumpHelper.openLogin(a)
            }
        }
    }
}

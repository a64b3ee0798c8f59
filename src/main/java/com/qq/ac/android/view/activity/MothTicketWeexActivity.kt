/*
 * Opens a comic reward detail page, with month-ticket and gift-reward entry points that add a tab
 * key to the caller's params. Both entry points pass their params to openWeexDetail, which picks
 * the route by SDK level. On SDK 24, or 19 and below, it opens the configured H5 URL as a web
 * page; on any other level it starts this activity with Weex extras. The activity itself only
 * restyles the inherited action bar and reports user interaction to SilentCallMonitor before the
 * base handling.
 */
package com.qq.ac.android.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import app.dialog2.JumpHelper
import com.qq.ac.android.weex.WeexImplActivity
import com.qq.ac.android.weex.WeexInitManager
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class MothTicketWeexActivity : WeexImplActivity() {

    override fun initView() {
        super.initView()
        // Alpha 255 makes the bar tint fully opaque.
        actionBarFrame.setBackgroundColor(Color.argb(255, 251, 225, 109))
        backIcon.setIconType(8)
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object {
        fun openGiftReward(
            activity: Activity,
            title: String? = "",
            params: String? = "",
            rewardId: String? = ""
        ) {
            // With the default arguments the params become "&tab_key=gift&open_reward="; a null
            // params or rewardId is inserted by the string template as the text "null".
            openWeexDetail(
                activity,
                title,
                "$params&tab_key=gift&open_reward=$rewardId"
            )
        }

        fun openMonthTicket(
            activity: Activity,
            title: String?,
            params: String?
        ) {
            openWeexDetail(activity, title, "$params&tab_key=month_ticket")
        }

        fun openWeexDetail(
            activity: Activity,
            title: String?,
            params: String
        ) {
            val currentapiVersion = Build.VERSION.SDK_INT
            if (currentapiVersion == 24 || currentapiVersion <= 19) {
                // 使用H5页面打开活动详情页
                try {
                    // The !! throws NullPointerException when the config pair's first is null or
                    // has no h5Config; the catch below then only prints the trace, and nothing
                    // opens.
                    val url = WeexInitManager.getWeexConfig("comic/reward/detail").first?.h5Config!!.url
                    // Params "a=1" give "<url>?a=1&time=<millis>"; empty params give
                    // "<url>?time=<millis>", so each call builds a different URL.
                    JumpHelper.openWebPage(
                        activity,
                        "$url${if (!TextUtils.isEmpty(params)) "?$params&time=${System.currentTimeMillis()}" else "?time=${System.currentTimeMillis()}"}",
                        title
                    )
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            } else {
                // The same action key "comic/reward/detail" is sent as an extra, along with a flag
                // for local loading, the title and the raw params.
                val intent = Intent(activity, MothTicketWeexActivity::class.java)
                intent.putExtra("WEEX_ACTION", "comic/reward/detail")
                intent.putExtra("WEEX_LOAD_LOCAL", true)
                intent.putExtra("WEEX_TITLE", title)
                intent.putExtra("WEEX_PARAMS", params)
                activity.startActivity(intent)
            }
        }
    }
}

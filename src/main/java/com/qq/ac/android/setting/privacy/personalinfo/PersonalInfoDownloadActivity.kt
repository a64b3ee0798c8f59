/*
 * Lets the user request a download of their personal data, or tells them a previous request is
 * still active. The apply expire time stored in PersonalInfoConfig decides both how the button
 * looks when the screen opens and what a tap does. While the expiry lies in the future, the button
 * is dimmed and a tap shows the data-packed dialog with that time. Otherwise a tap opens
 * PersonalInfoApplyActivity.
 */
package com.qq.ac.android.setting.privacy.personalinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.qq.ac.android.databinding.ActivityPersonalInfoDownloadBinding
import com.qq.ac.android.setting.privacy.personalinfo.data.PersonalInfoConfig
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import email.dialog.EmailDialogHelper

class PersonalInfoDownloadActivity : BaseActionBarActivity() {

    private val binding: ActivityPersonalInfoDownloadBinding by lazy { ActivityPersonalInfoDownloadBinding.inflate(LayoutInflater.from(this)) }

    companion object Launcher {
        fun Context.start() {
            val intent = Intent(this, PersonalInfoDownloadActivity::class.java)
            this.startActivity(intent)
        }
    }

    override fun allowInitSystemBarConfig(): Boolean = true

    /**
     * The expire time is in seconds, since it is compared with milliseconds divided by 1000. A
     * value of 0 or below means there is no active request. Example: with expiry 1000 and a clock
     * of 999500 ms, 999 < 1000, so the result is true.
     */
    private fun isReApply(): Boolean {
        val applyExpireTime = PersonalInfoConfig.getApplyExpireTime()
        val currentTimeMillis = System.currentTimeMillis()
        LogUtil.info("PersonalInfoDownloadActivity", "isReApply: ${applyExpireTime} ${currentTimeMillis / 1000}")
        return applyExpireTime > 0 && System.currentTimeMillis() / 1000 < applyExpireTime
    }

    private fun onDownloadClick(view: View) {
        val applyExpireTime = PersonalInfoConfig.getApplyExpireTime()
        if (isReApply()) {
            EmailDialogHelper.showDataPackedDialog(this, applyExpireTime)
        } else {
            with(PersonalInfoApplyActivity) { start() }
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        binding.apply {
            btnDownload.setOnClickListener { onDownloadClick(it) }
            comicToolBar.setOnBackClickListener { finish() }
            if (isReApply()) {
                // mutate() gives this button its own drawable state, so the lowered alpha (0x4C on
                // the 0 to 255 scale) does not alter other views that share the background. The
                // button still takes clicks.
                btnDownload.background.mutate().alpha = 0x4C
            }
        }
    }

    override val reportPageId: String get() = ""

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}

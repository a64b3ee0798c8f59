/*
 * A screen where the user enters an email address to ask for a download of their personal
 * information. Tapping next trims the address and opens a confirmation dialog, and the view model
 * sends the request only after the user confirms. The activity observes the view model's result.
 * On success it stores the expiry time and shows a dialog whose callback closes the screen. On
 * error it shows the message under the field.
 */
package com.qq.ac.android.setting.privacy.personalinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.qq.ac.android.databinding.ActivityPersonalInfoApplyBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.setting.privacy.personalinfo.data.PersonalInfoConfig
import com.qq.ac.android.setting.privacy.personalinfo.viewmodel.PersonalInfoViewModel
import com.qq.ac.android.view.activity.BaseActionBarActivity
import email.dialog.EmailDialogHelper

/**
 * 个人信息下载申请：填写邮箱，确认后提交；成功时记下有效期并提示。
 */
class PersonalInfoApplyActivity : BaseActionBarActivity() {

    /**
     * The binding is inflated lazily, on first use, which happens at setContentView in
     * onNewCreate.
     */
    private val binding: ActivityPersonalInfoApplyBinding by lazy { ActivityPersonalInfoApplyBinding.inflate(LayoutInflater.from(this)) }

    private val viewModel: PersonalInfoViewModel by lazy { PersonalInfoViewModel.getInstance(this) }

    companion object Launcher {
        fun Context.start() {
            val intent = Intent(this, PersonalInfoApplyActivity::class.java)
            this.startActivity(intent)
        }
    }

    override fun allowInitSystemBarConfig(): Boolean = true

    private fun onNextClick() {
        val email = binding.editText.text.toString().trim()
        // Any earlier error is hidden before the new attempt, so an old message is not left on
        // screen while the confirmation dialog is open.
        binding.tvError.visibility = View.GONE
        EmailDialogHelper.showConfirmEmailDialog(this, email) {
            viewModel.downloadUserInfo(email)
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        binding.apply {
            btnNext.setOnClickListener { onNextClick() }
            comicToolBar.setOnBackClickListener { finish() }
        }

        // Statuses other than SUCCESS and ERROR, such as a loading state, leave the screen
        // unchanged.
        viewModel.getDownloadUserInfoResult().observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // When the payload is missing, 0 is stored and shown as the expiry time.
                    val expireTime = resource.data?.data?.expireTime ?: 0L
                    PersonalInfoConfig.saveApplyExpireTime(expireTime)
                    EmailDialogHelper.showDownloadApplyDialog(this, expireTime) { finish() }
                }
                Status.ERROR -> {
                    // The server's msg is used first, then the exception's message, and an empty
                    // string otherwise.
                    binding.tvError.text = resource.data?.msg ?: resource.error?.message ?: ""
                    binding.tvError.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    override val reportPageId: String get() = ""
}

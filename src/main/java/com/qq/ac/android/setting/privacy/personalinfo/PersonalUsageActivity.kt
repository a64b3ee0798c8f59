/*
 * Lists how personal data is collected and used for navigation and usage. UsageLauncher starts the
 * activity from any Context. onNewCreate sets the inflated binding as content and routes each
 * item: topic to the signed-in user's card, search records to PersonalSearchRecordActivity, and
 * read records to the history screen.
 */
package com.qq.ac.android.setting.privacy.personalinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.dialog2.JumpHelper
import com.qq.ac.android.databinding.ActivityPersonalUsageBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * 导航与使用 的个人信息收集与使用
 */
class PersonalUsageActivity : BaseActionBarActivity() {

    companion object UsageLauncher {
        /**
         * This is an extension on Context, so callers put UsageLauncher in scope before calling
         * start.
         */
        fun Context.start() {
            Intent(this, PersonalUsageActivity::class.java).run {
                this@start.startActivity(this)
            }
        }
    }

    /**
     * The binding is inflated on first access, which is the setContentView call in onNewCreate.
     */
    private val binding by lazy { ActivityPersonalUsageBinding.inflate(LayoutInflater.from(this)) }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(getViewBinding().root)
        getViewBinding().comicToolBar.setOnBackClickListener {
            finish()
        }
        getViewBinding().viewItemTopic.setOnClickListener {
            JumpHelper.openUserCard(activity, LoginManager.getUserId())
        }
        getViewBinding().viewItemSearchRecord.setOnClickListener {
            // with puts the PersonalSearchRecordActivity companion in scope, so start resolves
            // with this activity as its Context receiver.
            with(PersonalSearchRecordActivity) { this@PersonalUsageActivity.start() }
        }
        getViewBinding().viewItemReadRecord.setOnClickListener {
            //阅读历史界面
            JumpHelper.openHistory(activity, 0)
        }
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override val reportPageId: String get() {
        return ""
    }

    private fun getViewBinding() = binding
}

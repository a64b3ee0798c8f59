/*
 * Shows the social section of the personal-info pages. A Context extension in the companion starts
 * it. onNewCreate sets the inflated binding as content, makes back finish the activity, and makes
 * the follow item open the follow list for the signed-in user's id.
 */
package com.qq.ac.android.setting.privacy.personalinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.dialog2.JumpHelper
import com.qq.ac.android.databinding.ActivityPersonalSocialBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class PersonalSocialActivity : BaseActionBarActivity() {

    companion object SocialLauncher {
        /**
         * This is an extension on Context, so callers must bring the companion into scope first,
         * for example with(PersonalSocialActivity). Inside run, this is the Intent, so this@start
         * names the launching Context.
         */
        fun Context.start() {
            Intent(this, PersonalSocialActivity::class.java).run {
                this@start.startActivity(this)
            }
        }
    }

    private val binding by lazy { ActivityPersonalSocialBinding.inflate(LayoutInflater.from(this)) }
    private fun getViewBinding() = binding

    override val reportPageId: String get() {
        return ""
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(getViewBinding().root)
        getViewBinding().comicToolBar.setOnBackClickListener {
            finish()
        }
        getViewBinding().viewItemFollow.setOnClickListener {
            //粉丝与关注
            JumpHelper.openFellowList(activity, true, LoginManager.getUserId())
        }
    }
}

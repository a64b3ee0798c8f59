/*
 * Loads the signed-in user's profile through PersonalInfoViewModel and shows nickname,
 * introduction, phone number, gender and head picture. onNewCreate sets the content view and calls
 * observeViewModel, which subscribes to the result LiveData and then starts the load. Each emitted
 * Resource goes to handleUserInfoState, which does one of three things: it fills the views, it
 * reports the error and shows a network toast, or while loading it only logs.
 */
package com.qq.ac.android.setting.privacy.personalinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.image.ImageLoader2
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.databinding.ActivityPersonalIdentityBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.network.Response
import com.qq.ac.android.setting.privacy.personalinfo.api.UserInfoData
import com.qq.ac.android.setting.privacy.personalinfo.viewmodel.PersonalInfoViewModel
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.showNetErrorToast
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class PersonalIdentityActivity : BaseActionBarActivity() {

    private val binding: ActivityPersonalIdentityBinding by lazy { ActivityPersonalIdentityBinding.inflate(LayoutInflater.from(this)) }

    override fun allowInitSystemBarConfig(): Boolean = true

    companion object Launcher {
        fun Context.start() {
            val intent = Intent(this, PersonalIdentityActivity::class.java)
            this.startActivity(intent)
        }
    }

    private val viewModel: PersonalInfoViewModel by lazy { PersonalInfoViewModel.getInstance(this) }

    /**
     * The observer is attached before loadUserInfo so that the states produced by that load reach
     * this screen. The observer is bound to this activity's lifecycle.
     */
    private fun observeViewModel() {
        viewModel.getUserInfoResult().observe(this) { handleUserInfoState(it) }

        viewModel.loadUserInfo()
    }

    /**
     * A SUCCESS state must carry both a response and its data. A null at either level throws at
     * the !! operators below.
     */
    private fun handleUserInfoState(state: Resource<Response<UserInfoData>>) {
        when (state.status) {
            Status.SUCCESS -> {
                val userInfo: Response<UserInfoData> = state.data!!
                showUserInfo(userInfo.data!!)
            }

            Status.ERROR -> {
                handleLoadError(state.error)
            }

            Status.LOADING -> {
                LogUtil.info("PersonalIdentityActivity", "loadData: LOADING")
            }
        }
    }

    private fun handleLoadError(e: Throwable?) {
        LogsManager.reportException("PersonalIdentityActivity", e)
        showNetErrorToast()
    }

    private fun showUserInfo(it: UserInfoData) {
        LogUtil.info("PersonalIdentityActivity", "onSuccess: ${it}")
        binding.nickName.setText(it.nickName)
        binding.introduce.setText(it.introduce)
        binding.phoneNum.setText(it.mobile)
        binding.sex.setText(it.gender)
        // An empty head URL skips the image request, so the head view keeps whatever the layout
        // gives it.
        if (it.qqHead.isNotEmpty()) {
            ImageLoader2.getInstance().load(this@PersonalIdentityActivity, it.qqHead, binding.userHeadPic)
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        binding.comicToolBar.setOnBackClickListener { finish() }
        observeViewModel()
    }

    override val reportPageId: String get() = ""

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}

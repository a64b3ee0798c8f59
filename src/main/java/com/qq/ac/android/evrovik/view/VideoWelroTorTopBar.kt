/*
 * A top bar that inflates its binding into itself and shows the logged-in user's avatar and
 * nickname from LoginManager. The info is loaded once during construction and again each time the
 * bar is set to VISIBLE, so changes made while it was hidden appear when it is shown.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader
import com.qq.ac.android.databinding.LayoutVideoWelrotorTopBarBinding
import com.qq.ac.android.library.manager.login.LoginManager

class VideoWelroTorTopBar @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attr, defStyleAttr) {

    private val binding: LayoutVideoWelrotorTopBarBinding

    init {
        binding = LayoutVideoWelrotorTopBarBinding.inflate(LayoutInflater.from(context), this)
        refreshUserInfo()
    }

    private fun refreshUserInfo() {
        ImageLoader.forView(this).displayCover(LoginManager.getAvatarUrl(), binding.videoWelrotorUserHead)
        // A null user name is shown as an empty string.
        binding.videoWelrotorUserNickName.text = LoginManager.getUserName() ?: ""
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            refreshUserInfo()
        }
    }

    companion object
}

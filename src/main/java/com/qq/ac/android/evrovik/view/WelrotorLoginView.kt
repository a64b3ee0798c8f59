/*
 * A ConstraintLayout panel that inflates the login layout into itself when it is built and shows
 * the button text and description of an EvroVikInfo in its two text views.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo

class WelrotorLoginView : ConstraintLayout {
    private lateinit var btnLogin: TextView
    private lateinit var welrotorMsg: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_welrotor_login, this)
        btnLogin = findViewById(R.id.login_btn)
        welrotorMsg = findViewById(R.id.welrotor_msg)
    }

    /**
     * Only buttonText and desc are read from the info, and each call overwrites what the last call
     * set.
     */
    fun setData(info: EvroVikInfo) {
        btnLogin.text = info.buttonText
        welrotorMsg.text = info.desc
    }
}

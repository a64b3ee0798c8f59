/*
 * Base for home fragments whose shared click listener opens login when the user is signed out and
 * calls onLoggedIn otherwise; subclasses also report emptiness and handle login state changes.
 */
package com.qq.ac.android.view.fragment

import android.view.View
import app.dialog2.JumpHelper
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.view.fragment.base.HomeBaseFragment

abstract class HistoryFragment : HomeBaseFragment() {
    val clickListener = View.OnClickListener {
        if (!LoginManager.instance.isLoggedIn()) {
            JumpHelper.openLogin(activity)
        } else {
            onLoggedIn()
        }
    }

    abstract fun isPageEmpty(): Boolean

    abstract fun onLoggedIn()

    abstract fun onLoginStateChanged(isLoggedIn: Boolean)
}

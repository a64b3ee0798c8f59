/*
 * Asks for the current password before it is changed. Input is accepted when its length matches
 * either of two configured lengths. On confirm the password goes to TeenPwdPresenter for
 * verification, and the presenter answers through onSuccess or onFail. Success opens the setting
 * screen with the entered password as the original one and the caller's page type; failure shows
 * the message in the subtitle.
 */
package com.qq.ac.android.teen.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.qq.ac.android.teen.presenter.TeenPwdPresenter
import teenview.PwdInputListener
import contract.TeenPwdArgs
import teen.pwdrule.ConfigValues
import res.R

class TeenPWDModifyFragment : TeenPWDBaseFragment(), PwdInputListener {

    private var password: String? = null

    override val reportPageId: String
        get() = ""

    private val presenter = TeenPwdPresenter(this)

    /**
     * The entered value is stored in password so that navigateToConfirm can pass it on as the
     * original password once the presenter reports success.
     */
    override fun onPwdConfirm(pwd: String) {
        sendPassword(pwd)
        password = pwd
    }

    override fun onPwdInputInvalid() {
        super.onPwdInputInvalid()
        subTitle?.text = getString(R.string.modify_pwd_tip)
    }

    /**
     * Either configured length is accepted here, so passwords set under the shorter rule can still
     * be verified; the setting screen accepts only the getLevelThree length.
     */
    override fun isPwdValid(pwd: String): Boolean {
        return pwd.length == ConfigValues.INSTANCE.getLevelThree() || pwd.length == ConfigValues.INSTANCE.getLevelTwo()
    }

    private fun sendPassword(pwd: String) {
        presenter.verifyPwd(pwd)
    }

    override fun onFail(msg: String?) {
        showError(msg)
    }

    override fun onSuccess() {
        navigateToConfirm()
    }

    /**
     * A null message is shown as the generic network error text instead.
     */
    private fun showError(msg: String?) {
        if (msg == null) {
            setSubTitleError(getString(R.string.net_err))
        } else {
            setSubTitleError(msg)
        }
    }

    private fun navigateToConfirm() {
        // getInt returns 0 when the type key is missing, so the fallback type 1 applies only when
        // arguments is null; the original password falls back to an empty string if none was
        // stored.
        navController?.navigate(
            R.id.action_modify_setting,
            bundleOf(
                TeenPwdArgs.ArgKeys.originalPwdKey() to (password ?: ""),
                TeenPwdArgs.ArgKeys.typeKey() to (arguments?.getInt(TeenPwdArgs.ArgKeys.typeKey())
                    ?: 1)
            ),
            navOptions
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title1?.text = getString(R.string.input_original_pwd)
        subTitle?.text = getString(R.string.modify_pwd_tip)
        subTitle?.setTextColor(resources.getColor(R.color.text_color_9))
    }
}

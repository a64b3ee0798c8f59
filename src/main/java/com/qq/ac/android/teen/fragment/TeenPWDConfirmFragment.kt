/*
 * Second step of setting or changing a teen password: the user re-types the password, and it must
 * match the one passed in arguments under TeenPwdArgs' pwd key. On a match, the mode argument
 * decides the request: mode 1 sets a new password, and any other mode modifies it using the
 * old-password argument. TeenPwdPresenter reports back through onSuccess or onFail. Success in
 * mode 1 turns teen mode on, while modes 2 and 3 update the model state and return to the verify
 * screen.
 */
package com.qq.ac.android.teen.fragment

import android.os.Bundle
import android.view.View
import app.res.ColorRes2
import app.res.StringIds
import app.res.ViewIds
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.teen.presenter.TeenPwdPresenter
import teenview.PwdInputListener
import contract.TeenPwdArgs
import teen.pwdrule.ConfigValues

class TeenPWDConfirmFragment : TeenPWDBaseFragment(), PwdInputListener {
    private val pwdModel = TeenPwdModel
    private var presenter = TeenPwdPresenter(this)

    override fun onPwdConfirm(pwd: String) {
        val wantPwd = arguments?.get(TeenPwdArgs.getPwdKey()) as? String
        // A missing or non-string argument makes wantPwd null, which never equals the non-empty
        // pwd, so nothing is submitted.
        if (pwd != wantPwd) {
            return
        }
        submitPwd(pwd)
    }

    override fun onPwdInputValid(pwd: String) {
        // super has already stored pwd and raised the button; a mismatch keeps pwd stored but dims
        // the button, so onPwdConfirm repeats the comparison.
        super.onPwdInputValid(pwd)
        val wantPwd = arguments?.get(TeenPwdArgs.getPwdKey()) as? String
        if (pwd == wantPwd) {
            confirmBtn?.alpha = 1f
            return
        }
        setSubTitleError(getString(StringIds.pwd_not_the_same))
        confirmBtn?.alpha = 0.3f
    }

    override fun onPwdInputInvalid() {
        super.onPwdInputInvalid()
        confirmBtn?.alpha = 0.3f
        // Replaces any mismatch error with the re-enter prompt once the user edits again.
        subTitle?.text = getString(StringIds.set_pwd_again)
    }

    override fun isPwdValid(password: String): Boolean {
        // Accepts any input whose length equals the configured value, before the match is checked.
        return password.length == ConfigValues.INSTANCE.getLevelThree()
    }

    private fun submitPwd(pwd: String) {
        val mode = arguments?.get(TeenPwdArgs.getModeKey())
        if (mode == 1) {
            presenter.setPwd(pwd)
        } else {
            val oldPwd = arguments?.getString(TeenPwdArgs.getOldPwdKey())
            // Without an old password in the arguments, no request is sent.
            oldPwd?.let {
                presenter.modifyPwd(oldPwd, pwd)
            }
        }
    }

    override val reportPageId: String get() {
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFail(msg: String?) {
        // A null message falls back to the generic network error text.
        if (msg == null) {
            val errMsg = getString(StringIds.net_err)
            setSubTitleError(errMsg)
        } else {
            setSubTitleError(msg)
        }
    }

    override fun onSuccess() {
        val mode = arguments?.get(TeenPwdArgs.getModeKey())
        if (mode == 1) {
            pwdInput?.setPWD("")
            TeenManager.openTeenMode()
        } else if (mode == 2) {
            pwdModel.pwdData.updateState(1)
            // With inclusive false, teen_pwd_verify stays on the back stack and becomes the top
            // screen.
            navController?.popBackStack(ViewIds.teen_pwd_verify, false)
        } else if (mode == 3) {
            pwdModel.pwdData.updateState(1)
            navController?.popBackStack(ViewIds.teen_pwd_verify, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title1?.text = getString(StringIds.confirm_pwd)
        subTitle?.text = getString(StringIds.set_pwd_again)
        subTitle?.setTextColor(resources.getColor(ColorRes2.text_color_9))
    }
}

/*
 * Collects a new password of exactly the getLevelThree length and passes it to the confirm screen
 * with the page type. For page types other than 1, it also passes on the original password that
 * came in its arguments.
 */
package com.qq.ac.android.teen.fragment

import androidx.core.os.bundleOf
import contract.TeenPwdArgs
import teen.pwdrule.ConfigValues
import res.R

class TeenPWDSettingFragment : TeenPWDBaseFragment() {
    override val reportPageId: String
        get() = ""

    override fun onPwdConfirm(pwd: String) {
        navController?.navigate(
            R.id.teen_pwd_confirm, bundleOf(TeenPwdArgs.ArgKeys.passwordKey() to pwd,
                TeenPwdArgs.ArgKeys.typeKey() to (arguments?.getInt(TeenPwdArgs.ArgKeys.typeKey()) ?: 1))
                .apply {
                    // Pass the original password on unless the page type is 1
                    if (arguments?.getInt(TeenPwdArgs.ArgKeys.typeKey()) != 1) {
                        // With null arguments the check reads null != 1, which is true, so the key
                        // is written with a null value; a missing type key gives 0 and is also
                        // forwarded.
                        putString(TeenPwdArgs.ArgKeys.originalPwdKey(),
                            arguments?.getString(TeenPwdArgs.ArgKeys.originalPwdKey())
                        )
                    }
                }, navOptions)
    }

    override fun isPwdValid(pwd: String): Boolean {
        return pwd.length == ConfigValues.INSTANCE.getLevelThree()
    }
}

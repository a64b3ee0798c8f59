/*
 * Holds a relative path string for the user recharge identity profile.
 */
package com.qq.ac.android.bean

object AuthenticateUriConfig {
    const val USER_RECHARGE_IDENTITY = "Profile/userRechargeIdentity"
}

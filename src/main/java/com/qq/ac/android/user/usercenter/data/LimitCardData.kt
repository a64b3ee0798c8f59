/*
 * Plain holder for the limit card, whose title, subtitle and button text are filled in by the
 * caller.
 */
package com.qq.ac.android.user.usercenter.data

class LimitCardData : CardDataSource {
    companion object {

    }

    var title: String? = null
    var subtitle: String? = null
    var buttonText: String? = null

    override val type: String
        get() = "limit_card"
}

/*
 * Card item of type "gdt" that carries an optional ad identifier.
 */
package com.qq.ac.android.user.usercenter.data

class GdtAdItem : CardItem {
    override val type: String
        get() = "gdt"
    var adId: String? = null

    fun trackExposure(exposureUrl: String?) {
    }

    companion object {
    }
}

/*
 * Card source of type "gdt" with a mutable name, and a resetMode that does nothing.
 */
package com.qq.ac.android.user.usercenter.data

class GdtCardData : CardDataSource {

    companion object {
        private const val CARD_TYPE = "gdt"
    }

    override val type: String
        get() {
            return CARD_TYPE
        }

    var name: String? = null

    fun resetMode(mode: String?) {

    }
}

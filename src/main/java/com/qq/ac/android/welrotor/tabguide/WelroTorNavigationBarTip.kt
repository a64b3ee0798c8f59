package com.qq.ac.android.welrotor.tabguide

import java.io.Serializable

/**
 * The bottom tab's bubble for the member center: type "1" is a surprise gift, "2" a discount card.
 */
data class WelroTorNavigationBarTip(
    var type: String?
) : Serializable

package com.qq.ac.android.cardgame.bean

import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * Holds a gift result: an optional ViewAction and a message defaulting to empty.
 */
data class CardGameGfit (var action: ViewAction?, var msg:String? = "")

package com.qq.ac.android.bean

import java.io.Serializable

/**
 * What the pay panel shows for a kind of ticket (collected chapter tickets, borrow tickets,
 * volumes): the tip text and its icon.
 */
class TicketExtraInfo(
    val description: String? = null,
    val icon: String? = null
) : Serializable

package com.qq.ac.android.user.usercenter.data

/**
 * The free-card card of the user center. The tip (the card state's description) is its title;
 * while a card runs, the remaining time is the title shown in its place and the detail (books
 * chosen of the total) its description.
 */
class LimitCardWrapper : CardItem {
    private var tip: String? = ""
    private var time: String? = ""
    private var detail: String? = ""

    override val type: String
        get() = "limit_card"

    val title: String?
        get() = tip

    val altTitle: String?
        get() = time

    val desc: String?
        get() = detail

    fun getTip(): String? = tip

    fun setTip(tip: String?) {
        this.tip = tip
    }

    fun getTime(): String? = time

    fun setTime(time: String?) {
        this.time = time
    }

    fun getDetail(): String? = detail

    fun setDetail(detail: String?) {
        this.detail = detail
    }
}

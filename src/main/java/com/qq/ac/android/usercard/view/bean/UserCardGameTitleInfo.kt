/*
 * Title entry whose type is a var, so the collected state can be changed in place.
 */
package com.qq.ac.android.usercard.view.bean

import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class UserCardGameTitleInfo(
        val title: String?,

        //是否集齐title,用以「合成&补合成按钮标题状态」
        var type: CardGameTitleType = CardGameTitleType.UN_COLLECT_ALL,

        //合成&补合成 点击action
        val action: ViewAction?,

        //标题id
        val setId: String?
): BaseCardGameInfo() {
    /**
     * Only COLLECT_ALL counts; the default UN_COLLECT_ALL gives false.
     */
    fun isCollectAll(): Boolean = type == CardGameTitleType.COLLECT_ALL
}

package com.qq.ac.android.usercard.view.bean

//卡牌及其title的类型模型
enum class CardGameTitleType {
    /**
     * Constant names feed name() and valueOf(), so renaming one changes those strings.
     */
    COLLECT_ALL,//集齐模式title
    UN_COLLECT_ALL,//未集齐模式title
    TEASURE,//未集齐模式卡牌
    BONUS//加成卡套
}

package com.qq.ac.emoji.core

/**
 * One page of an emotion package in the panel: the grid's span count, the row count handed to the
 * page's adapter, the page's emotions, and whether a long press previews an emotion.
 */
data class EmotionPageItem(
    val spanCount: Int,
    val rowCount: Int,
    val emotions: List<Emotion>,
    val longClickEnabled: Boolean
)

package com.qq.ac.emoji.core

import android.content.Context
import android.widget.ImageView

/**
 * A built-in emoji pack: its emotions and icon ship with the app. A subclass sets its id and icon
 * and adds its emotions in its constructor, and gives its name and sort order.
 */
abstract class EmojiPack : EmotionPackage() {

    private var id: String = ""

    private var icon: Int = 0

    fun setId(id: String) {
        this.id = id
    }

    fun setIcon(icon: Int) {
        this.icon = icon
    }

    fun addEmotion(emotion: Emotion) {
        emotionList.add(emotion)
    }

    fun getEmotions(): List<Emotion> = emotionList

    abstract fun getName(): String

    abstract fun getSortOrder(): Long

    open fun getRowCount(): Int = getSpanCount()

    protected open fun showDescription(): Boolean = true

    /** The pack's name is its key, as a network package's title is. */
    override fun getKey(): String = getName()

    /** The numeric id the pack sets; a pack without one keeps the base id. */
    override fun getPackageId(): Long = id.toLongOrNull() ?: super.getPackageId()

    override fun loadIcon(context: Context, imageView: ImageView) {
        imageView.setImageResource(icon)
    }
}

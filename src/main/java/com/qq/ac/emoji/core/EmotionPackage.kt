/*
 * Holds one package's ordered Emotion list and cuts it into EmotionPageItem pages for display.
 * Subclasses supply the key and the icon loading, and may override the id, the span count and
 * expandability. buildRows sizes each page as span count times column count and copies each range
 * through sliceEmotions.
 */
package com.qq.ac.emoji.core

import android.content.Context
import android.widget.ImageView

/**
 * 表情包
 */
abstract class EmotionPackage {

    val emotionList by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Emotion>() }

    private var name: String = ""

    abstract fun getKey(): String

    abstract fun loadIcon(context: Context, imageView: ImageView)

    fun getName2(): String {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    open fun getPackageId(): Long {
        // Every instance of one subclass shares this default id unless it is overridden.
        return javaClass.hashCode().toLong()
    }

    override fun toString(): String {
        return getPackageId().toString()
    }

    fun getColumnCount(isForAll: Boolean): Int {
        return if (isForAll) 5 else 10
    }

    open fun getSpanCount(): Int {
        return 2
    }

    protected open fun isExpandable(): Boolean {
        return true
    }

    /**
     * Copies the inclusive range start..end. A bad index prints the error and returns null, and
     * buildRows then skips that page.
     */
    private fun sliceEmotions(start: Int, end: Int): ArrayList<Emotion>? {
        return try {
            val list = ArrayList<Emotion>(end - start + 1)
            for (i in start..end) {
                list.add(emotionList[i])
            }
            list
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Splits the emotions into pages of getSpanCount() * getColumnCount(isForAll) items.
     */
    open fun buildRows(isForAll: Boolean, type: Int): List<Any> {
        val chunk = getSpanCount() * getColumnCount(isForAll)
        if (chunk <= 0) {
            return emptyList()
        }

        // An empty list still gives one empty page, and its expandability follows isForAll instead
        // of type.
        if (emotionList.isEmpty()) {
            return arrayListOf<Any>().apply {
                add(EmotionPageItem(getSpanCount(), getColumnCount(isForAll), arrayListOf(), isExpandable() && isForAll))
            }
        }

        // Rounds up: 23 items with chunk 20 give 1, and the remainder 3 makes it 2.
        var rowCount = emotionList.size / chunk
        if (rowCount == 0 || emotionList.size % chunk > 0) rowCount++

        return ArrayList<Any>(rowCount).apply {
            var start = 0
            var rowIndex = 0
            while (rowIndex < rowCount) {
                var end = start + chunk - 1

                // Clamps the last page, so in that example it holds indices 20..22.
                if (end >= emotionList.size) {
                    end = emotionList.size - 1
                }

                val emotions = sliceEmotions(start, end)
                if (emotions != null) {
                    add(EmotionPageItem(getSpanCount(), getColumnCount(isForAll), emotions, isExpandable() && type == 1))
                }
                start += chunk
                rowIndex++
            }
        }
    }
}

/*
 * Describes one emoji entry by id, with an optional drawable resource, name and url, plus a large
 * and a small display size picked by a flag. Equality and hashing use only the four constructor
 * values.
 */
package com.qq.ac.emoji.core

import androidx.annotation.DrawableRes
import com.qq.ac.android.utils.toInt

class Emotion(
    val id: String,
    @DrawableRes val iconRes: Int? = null,
    val name: String? = null,
    val url: String? = null
) {
    /**
     * Both sizes start at toInt(40f) and keep that value until setSizes replaces them.
     */
    private var largeSize: Int = toInt(40f)
    private var smallSize: Int = toInt(40f)

    fun getSize(isForAll: Boolean): Int {
        return if (isForAll) largeSize else smallSize
    }

    fun setSizes(large: Int, small: Int) {
        largeSize = large
        smallSize = small
    }

    /**
     * Sizes are left out, so two entries that differ only in size compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Emotion) return false

        if (id != other.id) return false
        if (iconRes != other.iconRes) return false
        if (name != other.name) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (iconRes?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Emotion(id=$id, src=$iconRes, name=$name, url=$url)"
    }
}

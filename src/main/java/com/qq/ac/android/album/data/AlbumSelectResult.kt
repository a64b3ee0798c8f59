package com.qq.ac.android.album.data

import com.qq.ac.android.bean.ImageMediaEntity

class AlbumSelectResult(@Type val result: Int) {
    var image: ImageMediaEntity? = null
    var path: String? = null
    var uri: String? = null
    var selected: Boolean = false
    var label: String? = null
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    /**
     * Equality and hash use only result; image, path, uri, selected and label are ignored, so two
     * results with the same result value are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            if (other !is AlbumSelectResult) {
                false
            } else {
                this.result == other.result
            }
        }
    }

    override fun hashCode(): Int {
        return this.result
    }

    override fun toString(): String {
        return "AlbumSelectResult(result=" + this.result + ")"
    }
}

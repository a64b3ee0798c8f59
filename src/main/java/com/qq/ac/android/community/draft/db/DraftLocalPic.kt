/*
 * Holds one local picture slot of a draft as a serial plus an image id, with equality and hashing
 * over both fields.
 */
package com.qq.ac.android.community.draft.db

class DraftLocalPic(val serial: String, val imgId: String) {

    /**
     * False for an empty imgId or the literal "-1"; any other string counts as an image.
     */
    fun hasImage(): Boolean {
        return imgId.isNotEmpty() && imgId != "-1"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraftLocalPic) return false

        if (serial != other.serial) return false
        if (imgId != other.imgId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = serial.hashCode()
        result = 31 * result + imgId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DraftLocalPic(serial=$serial, imgId=$imgId)"
    }
}

/*
 * Describes one network picture of a draft by serial, pic string, width and height, with value
 * equality over all four fields.
 */
package com.qq.ac.android.community.draft.db

class DraftNetPic(val serial: String, val pic: String, val width: Int, val height: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraftNetPic) return false

        if (serial != other.serial) return false
        if (pic != other.pic) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * Folds the two strings and both Int sizes with a multiplier of 31, matching the fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = serial.hashCode()
        result = 31 * result + pic.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "DraftNetPic(serial=$serial, pic=$pic, width=$width, height=$height)"
    }
}

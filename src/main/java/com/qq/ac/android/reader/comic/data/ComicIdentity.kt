/*
 * Identifies one comic session by comicId plus UUID; both fields decide equality and hash, and
 * toString joins them as comicId_uuid.
 */
package com.qq.ac.android.reader.comic.data

import java.io.Serializable
import java.util.UUID

data class ComicIdentity(val comicId: String, val uuid: UUID) : Serializable {

    override fun toString(): String {
        return "${comicId}_$uuid"
    }

    override fun equals(other: Any?): Boolean {
        return other is ComicIdentity && comicId == other.comicId && uuid == other.uuid
    }

    override fun hashCode(): Int {
        var result = comicId.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }
}

/*
 * Collects ordered string pairs under a tag and writes them into a flat report map with
 * tag-prefixed keys.
 */
package com.qq.ac.android.reader.comic.cms.timemonitor

import java.util.LinkedHashMap
import java.util.Objects

class KeyValueEvent(tag: String) : TimeEvent(tag) {
    private val keyValue: LinkedHashMap<String, String> = linkedMapOf()
    fun addKeyValue(key: String, value: String) {
        keyValue[key] = value
    }

    override fun equals(other: Any?): Boolean {
        if (other is KeyValueEvent) {
            // Equality and hash use only the tag and the key set, so events with the same keys but
            // different values count as equal.
            if (other.tag == tag && other.keyValue.keys == keyValue.keys) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(this.tag, this.keyValue.keys)
    }

    override fun generate(hashMap: HashMap<String, String>) {
        keyValue.forEach { (key: String, value: String) ->
            hashMap["${this.tag}_$key"] = value
        }
    }
}

/*
 * Two optional lists of tag-name strings, split into new and other.
 */
package com.qq.ac.android.decoration.netapi.data

import java.io.Serializable

data class ThemeTag(val `new`: ArrayList<String>?,
                    val other : ArrayList<String>?) : Serializable {
}

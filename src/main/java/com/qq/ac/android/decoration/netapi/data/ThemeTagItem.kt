/*
 * One tag with a fixed name and new flag, plus a mutable isSelected that starts false.
 */
package com.qq.ac.android.decoration.netapi.data

import java.io.Serializable

data class ThemeTagItem(val tagName: String,
                    val isNew : Boolean,
                        var isSelected : Boolean = false) : Serializable

/*
 * Mutable serializable holder for a color string, which stays null until set.
 */
package com.qq.ac.android.decoration.manager.bean

import java.io.Serializable

class Font : Serializable {
    var color: String? = null
}

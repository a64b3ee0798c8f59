/*
 * Mutable, serializable holder for the user center's optional font setting.
 */
package com.qq.ac.android.decoration.manager.bean

import java.io.Serializable

class UserCenterYml : Serializable {
    var font: Font? = null
}

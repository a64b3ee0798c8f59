/*
 * Serializable base for list entries, holding a local index that starts at -1.
 */
package com.qq.ac.android.bean

import java.io.Serializable

open class ListItem : Serializable {
    var localIndex = -1 //本地序号
}

/*
 * A plain class rather than a data class, so two actions compare by identity.
 */
package com.qq.ac.android.view.dynamicview.bean

import java.io.Serializable

class ViewAction(
    var name: String?,
    var params: ActionParams?,
    var receiver: String? = ""
) : Serializable

/*
 * Serializable H5BaseBean with a file name, a callback, an optional tip and flags, and SpineAnim
 * entries.
 */
package com.qq.ac.android.bean

import java.io.Serializable

data class H5SpineBean(
    var file_name: String,
    var callback: String,
    var tip: String?,
    var hide_close_btn: Boolean?,
    var forceUpdate: String?,
    var anim_list: ArrayList<SpineAnim>
) : H5BaseBean(), Serializable

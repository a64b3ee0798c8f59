/*
 * Gson-mapped tagged user; JSON "nick_name" fills nickName.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class TagUser(var avatar: String?,
                   @SerializedName("nick_name") var nickName: String?,
                   var uid: String)

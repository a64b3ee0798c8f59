/*
 * Open Gson-mapped holder whose pay permission type defaults to 1.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

open class PayPermission {
    @SerializedName("pay_permission_type")
    val payPermissionType: Int = 1
}

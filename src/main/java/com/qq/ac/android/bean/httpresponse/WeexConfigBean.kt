/*
 * Gson-mapped config for one action, exposing derived views of its name and loading order.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class WeexConfigBean(
        @SerializedName("action_name") var name: String?,
        @SerializedName("loading_order") var loadingOrder: ArrayList<WeexConfigBeanLoadingOrder>?
) {
    /**
     * For example, "a/b" gives "a_b"; a null name stays null.
     */
    val actionName get() = name?.replace("/", "_")
    val weexConfig get() = loadingOrder?.firstOrNull { it.type == "weex" }
    val h5Config get() = loadingOrder?.firstOrNull { it.type == "html" }
}

/*
 * Wraps the action config list in an ApiResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class WeexConfigResponse(var data: WeexConfigDate?)  : ApiResponse(){
    fun getWeexConfigBean(actionName: String?): WeexConfigBean? {
        // Compares the raw name, not the underscored actionName; the first match wins, else null.
        return data?.list?.firstOrNull {
            it.name == actionName
        }
    }
}

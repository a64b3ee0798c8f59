/*
 * Sends a request to Teen/modeStates with the method and, only when they are given, the password
 * and the requested state. The code that comes back is saved in TeenManager.
 */
package com.qq.ac.android.teen.model

import com.qq.ac.android.teen.bean.TeenStateResponse
import com.qq.ac.android.teen.manager.TeenManager
import app.dialog2.ApiClient

class TeenStateModel {

    suspend fun teenModeStates(method: String, pwd: String? = null, state: Int? = null): TeenStateResponse? {
        val data = HashMap<String?,String?>().also {
            it["method"] = method
            if (pwd != null) it["password"] = pwd
            if (state != null) it["state"] = state.toString()
        }
        val url = ApiClient.getRequestUrl("Teen/modeStates")
        return try {
            ApiClient.executeRequest(url, data, TeenStateResponse::class.java).also {
                // A response without data also sets the stored code, to null.
                TeenManager.setTeenCode(it.data?.code)
            }
        } catch (ex: Exception) {
            // On any failure the call returns null and the stored code is left as it was.
            null
        }
    }
}

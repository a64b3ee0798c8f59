/*
 * Builds a form map with the action name and any given old or new password, posts it to the
 * teen-mode password endpoint through ApiClient, and returns the parsed TeenPwdResponse or null.
 */
package com.qq.ac.android.teen.model

import com.qq.ac.android.teen.bean.TeenPwdResponse
import app.dialog2.ApiClient

class TeenPwdModel {

    suspend fun teenModePwd(method: String, oldPwd: String? = null, newPwd: String? = null): TeenPwdResponse? {
        val data = HashMap<String?,String?>().also {
            it["method"] = method
            // Null passwords are left out of the map entirely rather than sent with empty values.
            if (oldPwd != null) it["old_password"] = oldPwd
            if (newPwd != null) it["new_password"] = newPwd
        }
        val url = ApiClient.getRequestUrl("Teen/modePasswords")
        return try {
            ApiClient.executeRequest(url, data, TeenPwdResponse::class.java)
        } catch (ex: Exception) {
            // Any Exception thrown while requesting or parsing becomes null, so callers must
            // handle a null result.
            null
        }
    }
}

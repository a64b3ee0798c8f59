/*
 * Gson maps a token refresh reply's token_info object into tokenInfo, which stays null when
 * absent.
 */
package com.qq.ac.android.library.manager.login.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.BaseResponse

data class VideoRefreshResponse(
        @SerializedName("token_info")
        var tokenInfo: VideoTokenInfo?
) : BaseResponse()

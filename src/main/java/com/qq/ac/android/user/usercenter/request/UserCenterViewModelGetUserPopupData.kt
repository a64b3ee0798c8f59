/*
 * Requests popup data for the level, season and medal sections, passing medalLastTime to
 * UserApi.getUserPopup unchanged.
 */
package com.qq.ac.android.user.usercenter.request

import user.api.UserApi
import com.qq.ac.android.network.Response
import com.qq.ac.android.user.usercenter.request.api.UserPopupData

internal suspend fun getUserPopupDataRequest(service: UserApi, medalLastTime: Long): Response<UserPopupData> {
    return service.getUserPopup("level_info|user_season_info|medal_info", medalLastTime)
}

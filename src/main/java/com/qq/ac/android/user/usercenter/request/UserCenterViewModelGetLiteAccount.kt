/*
 * Fetches the lite account by calling UserApi.getLiteAccount directly from a suspending function.
 */
package com.qq.ac.android.user.usercenter.request

import user.api.UserApi
import com.qq.ac.android.network.Response
import com.qq.ac.android.user.usercenter.request.api.LiteAccount

internal suspend fun getLiteAccountRequest(service: UserApi): Response<LiteAccount> {
    return service.getLiteAccount()
}

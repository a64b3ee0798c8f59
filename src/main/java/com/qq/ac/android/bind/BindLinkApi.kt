/*
 * Retrofit interface for a suspending GET that returns bind parameters for an act id and a game
 * id.
 */
package com.qq.ac.android.bind

import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface BindLinkApi {

    @GET("LiveLink/genBindParams/act_id/{act_id}/game_id/{game_id}")
    suspend fun genBindParams(
            @Path("act_id") actID: String,
            @Path("game_id") gameID: String
    ): Response<BindLinkData>?


}

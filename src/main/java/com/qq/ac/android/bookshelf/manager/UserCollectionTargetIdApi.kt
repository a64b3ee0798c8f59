/*
 * Declares a Retrofit suspend endpoint that fetches collected target ids for one target type.
 */
package com.qq.ac.android.bookshelf.manager

import com.qq.ac.android.network.Response

import retrofit2.http.GET
import retrofit2.http.Path

interface UserCollectionTargetIdApi {

    /**
     * targetType is URL-encoded into the {target_type} path segment.
     */
    @GET("Bookshelf/userCollectionTargetId/target_type/{target_type}")
    suspend fun fetchTargetIds(@Path("target_type") targetType: String): Response<UserCollectionTargetIdResponse>

}

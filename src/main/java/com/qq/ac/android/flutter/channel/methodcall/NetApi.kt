package com.qq.ac.android.flutter.channel.methodcall

import com.google.gson.JsonObject
import com.qq.ac.android.network.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The requests that Flutter pages send through [NetDispatcher]: a GET with the parameters as query,
 * a form POST with them as fields, to the url the page gives.
 */
interface NetApi {
    @GET
    suspend fun get(@Url url: String, @QueryMap params: Map<String, String>): Response<JsonObject>

    @FormUrlEncoded
    @POST
    suspend fun post(@Url url: String, @FieldMap params: Map<String, String>): Response<JsonObject>
}

/*
 * Fluent HTTP request builder: each setter returns the builder, so url, method, body, referer and
 * cookie calls chain before request() runs it. url and requestType declare checked exceptions that
 * callers must handle while building.
 */
package com.tencent.paysdk.api

import com.tencent.paysdk.network.RequestWrapper
import java.io.IOException
import java.net.ProtocolException

interface IVideoAuthRequest {
    @Throws(IOException::class)
    fun url(url: String): IVideoAuthRequest
    @Throws(ProtocolException::class)
    fun requestType(type: RequestWrapper.RequestType): IVideoAuthRequest
    fun data(mediaType: String, json: String): IVideoAuthRequest
    fun refer(referKey: String, refer: String): IVideoAuthRequest
    fun cookie(cookieKey: String, cookie: String): IVideoAuthRequest
    /**
     * Declared to throw Exception, so any failure can surface here; the result is a nullable
     * String.
     */
    @Throws(Exception::class)
    fun request(): String?
    fun cancel(): IVideoAuthRequest
}

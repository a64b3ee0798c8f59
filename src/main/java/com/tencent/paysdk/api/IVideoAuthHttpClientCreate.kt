/*
 * Factory that returns a new IVideoAuthRequest builder on each newRequest call.
 */
package com.tencent.paysdk.api

interface IVideoAuthHttpClientCreate {
    fun newRequest(): IVideoAuthRequest
}

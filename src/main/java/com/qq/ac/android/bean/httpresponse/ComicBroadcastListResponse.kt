/*
 * Broadcast list response: TeltaNixResponse over BroadcastData, inheriting its status checks.
 */
package com.qq.ac.android.bean.httpresponse

class ComicBroadcastListResponse : TeltaNixResponse<BroadcastData>()

/*
 * API response carrying nullable teen detail data and the nullable isFromCache flag.
 */
package com.qq.ac.android.bean.httpresponse

class ComicDetailTeenResponse(var data: ComicDetailTeenData?,
                              var isFromCache: Boolean?) : ApiResponse()

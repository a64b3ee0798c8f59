/*
 * API response carrying nullable comic detail data and the nullable isFromCache flag.
 */
package com.qq.ac.android.bean.httpresponse

class ComicDetailResponse(var data: ComicDetailData?,
                          var isFromCache: Boolean?) : ApiResponse()

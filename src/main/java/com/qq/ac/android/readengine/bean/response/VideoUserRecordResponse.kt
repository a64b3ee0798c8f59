/*
 * Response type carrying a VideoUserRecordData payload through TeltaNixResponse.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse

class VideoUserRecordResponse: TeltaNixResponse<VideoUserRecordData>()

package com.qq.ac.android.lorderio.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

/**
 * @Description: 打卡response
 */

class CheckInResponse : BaseResponse()

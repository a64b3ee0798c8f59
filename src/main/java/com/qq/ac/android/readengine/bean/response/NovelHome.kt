package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse

/**
 * 首页响应数据
 */
class NovelHome: TeltaNixResponse<NovelHomeData>()

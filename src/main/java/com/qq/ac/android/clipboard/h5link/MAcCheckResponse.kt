package com.qq.ac.android.clipboard.h5link

import com.qq.ac.android.bean.httpresponse.BaseResponse

/**
 * <pre>
 *     desc   : sceneToCommonAction接口返回的数据
 * </pre>
 */
data class MAcCheckResponse constructor(
    var data: MAcCheckInfo
) : BaseResponse()

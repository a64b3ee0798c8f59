/*
 * Response type adding an optional Topic.ShareInfo payload to BaseResponse.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.Topic

class ShareInfoResponse :BaseResponse(){
    var data: Topic.ShareInfo?=null
}

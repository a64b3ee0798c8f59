/*
 * Wraps a non-null java.util.ArrayList of Title entries in a BasePageApiResponse.
 */
package com.qq.ac.android.bean.httpresponse

import java.util.ArrayList

data class GuessTagResponse(var data: ArrayList<Title>)
    : BasePageApiResponse()

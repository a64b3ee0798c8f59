/*
 * API response wrapping a single TaskData object in its data field.
 */
package com.qq.ac.android.bean.httpresponse

data class GrowInfoRespone(var data: TaskData): ApiResponse()

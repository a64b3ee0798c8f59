/*
 * Exception whose message joins the request tag and native error code.
 */
package com.qq.ac.quic.tquic

class TQuicRequestException(requestID:String,errorCode: Int) : Exception(requestID + " failed:" + errorCode)

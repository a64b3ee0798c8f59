/*
 * Exception marking a request as canceled, with the request ID leading its message.
 */
package com.qq.ac.quic.tquic

class TQuicCancelException(requestID: String) : Exception(
    "$requestID canceled"
)

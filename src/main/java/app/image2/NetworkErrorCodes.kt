/*
 * Numeric error codes for network failures, and a mapper from exceptions to those codes.
 */
package app.image2

import java.net.SocketTimeoutException
import okhttp3.internal.http2.StreamResetException

var DEFAULT = 1002
    private set
private var HTTP2_STREAM_CLOSED = 1007
var NO_ROUTE_TO_HOST = 1009
    private set
private var SOCKET_TIMEOUT = 1012

fun Exception.mapErrorCode(defaultCode: Int): Int {
    // Only HTTP/2 stream resets and socket timeouts get fixed codes. Any other exception returns
    // the caller's defaultCode, not DEFAULT.
    return when (this) {
        is StreamResetException -> HTTP2_STREAM_CLOSED
        is SocketTimeoutException -> SOCKET_TIMEOUT
        else -> defaultCode
    }
}

package app.net

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.Util
import okio.Okio
import java.io.IOException
import java.net.ProtocolException

/**
 * This is the last interceptor in the chain. It makes a network call to the server.
 */
class CallServerInterceptor(private val forWebSocket: Boolean) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        // Throws if the chain is not a RealInterceptorChain or carries no exchange.
        val exchange = realChain.g()!!
        val request = realChain.i()
        val requestBody = request.a()
        // Taken before the headers go out and stamped on every response built below.
        val sentRequestMillis = System.currentTimeMillis()

        exchange.writeRequestHeaders(request)

        // Keeps exchange.r() to a single call across up to three header reads.
        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        if (RequestMethods.allowsBody(request.h()) && requestBody != null) {
            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body. If we don't get that, return
            // what we did get (such as a 4xx response) without ever transmitting the request body.
            if ("100-continue".equals(request.d("Expect"), ignoreCase = true)) {
                exchange.f()
                responseBuilder = exchange.readResponseHeaders(true)
                exchange.r()
                invokeStartEvent = false
            }
            if (responseBuilder == null) {
                if (requestBody.isDuplex()) {
                    // Prepare a duplex body so that the application can send a request body later.
                    exchange.f()
                    val bufferedRequestBody = Okio.buffer(exchange.createRequestBody(request, true))
                    requestBody.writeTo(bufferedRequestBody)
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody = Okio.buffer(exchange.createRequestBody(request, false))
                    requestBody.writeTo(bufferedRequestBody)
                    // Only a non-duplex body is closed here; a duplex body stays open for later
                    // writes.
                    bufferedRequestBody.close()
                }
            } else {
                // A response arrived before the body was sent, so the body is never transmitted.
                exchange.n()
                if (!exchange.h().x()) {
                    exchange.m()
                }
            }
        } else {
            exchange.n()
        }

        // Skipped for duplex bodies, which may still be writing.
        if (requestBody == null || !requestBody.isDuplex()) {
            exchange.e()
        }

        if (responseBuilder == null) {
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                exchange.r()
                invokeStartEvent = false
            }
        }

        var response = responseBuilder
                .request(request)
                .j(exchange.h().t())
                .u(sentRequestMillis)
                .r(System.currentTimeMillis())
                .c()
        var code = response.n()
        // Only one interim 100 is skipped; a second one would be returned as the response.
        if (code == 100) {
            // Server sent a 100-continue even though we did not request one. Try again to read the actual response status.
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                exchange.r()
                invokeStartEvent = false
            }

            response = responseBuilder
                    .request(request)
                    .j(exchange.h().t())
                    .u(sentRequestMillis)
                    .r(System.currentTimeMillis())
                    .c()
            code = response.n()
        }

        exchange.q(response)

        response = if ((forWebSocket && code == 101)) {
            // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
            response.J().body(Util.c).c()
        } else {
            response.J().body(exchange.o(response)).c()
        }

        // A close requested by either the request or the response triggers exchange.m().
        if ("close".equals(response.O().d("Connection"), ignoreCase = true) || "close".equals(response.header("Connection"), ignoreCase = true)) {
            exchange.m()
        }
        // A missing length reads as -1 and passes; only a positive length on a 204 or 205 throws.
        if ((code == 204 || code == 205) && (response.c()?.n() ?: -1) > 0) {
            throw ProtocolException(
                    "HTTP $code had non-zero Content-Length: ${response.c()?.n()}")
        }
        return response
    }
}

package com.qq.ac.android.network

/**
 * The error handlers of the network layer, one per server error code, and the code of success.
 */
class ActionHelper private constructor() {

    private val handlers = HashMap<Int, ErrorCodeHandler>()

    /**
     * A later registration for the same code replaces the earlier handler.
     */
    @Synchronized
    fun registerHandler(errorCode: Int, handler: ErrorCodeHandler) {
        handlers[errorCode] = handler
    }

    @Synchronized
    fun getHandler(errorCode: Int): ErrorCodeHandler? = handlers[errorCode]

    companion object {
        /** The server's error code of a successful answer. */
        const val errorCodeSuccess = 2

        @JvmStatic
        val instance = ActionHelper()

        @JvmStatic
        fun getErrorHandler(errorCode: Int): ErrorCodeHandler? = instance.getHandler(errorCode)
    }
}

/*
 * Maps integer ids to RequestExecutor instances; registering an existing id replaces its handler,
 * and unknown ids give null.
 */
package com.qq.ac.android.network

object HandlerRegistry {

    private var handlers = HashMap<Int, RequestExecutor<*, *>>()

    var version = 2
        private set

    fun register(id: Int, handler: RequestExecutor<*, *>) {
        handlers[id] = handler
    }

    fun getHandler(id: Int) = handlers[id]
}

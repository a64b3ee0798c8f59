/*
 * Three view states, each holding an optional, changeable message.
 */
package com.qq.ac.android.community.delegate

/**
 * Constants are singletons, so a msg set anywhere is seen everywhere.
 */
enum class State(var msg: String? = null) {
    loading, empty, error
}

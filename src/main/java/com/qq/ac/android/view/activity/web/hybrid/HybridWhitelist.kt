package com.qq.ac.android.view.activity.web.hybrid

/**
 * The bridge paths ("<module>/<event>") that a call from outside the page may reach. The tree names
 * none, so none is allowed: WebActivity discards every external bridge call.
 */
object HybridWhitelist {
    val paths: Set<String> = emptySet()
}

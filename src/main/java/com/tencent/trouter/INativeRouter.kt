/*
 * Contract for opening native pages from a URL with optional parameters.
 */
package com.tencent.trouter

import android.content.Context

interface INativeRouter {
    fun openPageByUrl(
        context: Context,
        url: String,
        params: Map<String, Any?>?,
        clearStack: Boolean = false,
        target: String = ""
    )

    /**
     * The empty default body makes handling of closed-page results optional.
     */
    fun onClosePage(uniqueId: String, url: String, result: Map<String, Any?>) {}
}

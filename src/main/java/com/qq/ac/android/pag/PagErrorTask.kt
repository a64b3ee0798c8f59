package com.qq.ac.android.pag

/**
 * A failed load: every waiting request gets the error code and its cause.
 */
class PagErrorTask(private val code: Int, cause: Throwable?) : PagResultTask(cause) {
    override fun notifyListeners() {
        requests.forEach { it.onLoadError(code, cause) }
    }
}

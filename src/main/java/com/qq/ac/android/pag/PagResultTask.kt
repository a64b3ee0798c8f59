package com.qq.ac.android.pag

/**
 * The outcome of one load (a file or an error) and the requests waiting for it; PAGManager posts
 * it to the main thread, where [notifyListeners] hands it to each request.
 */
abstract class PagResultTask(val cause: Throwable?) {
    protected val requests = ArrayList<PagLoadTask>()

    fun addRequest(request: PagLoadTask) {
        if (!requests.contains(request)) {
            requests.add(request)
        }
    }

    fun setRequests(list: List<PagLoadTask>) {
        requests.clear()
        requests.addAll(list)
    }

    abstract fun notifyListeners()
}

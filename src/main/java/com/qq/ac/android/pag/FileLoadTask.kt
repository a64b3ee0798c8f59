/*
 * Hands one fixed file to each request registered on the task when listeners are notified.
 */
package com.qq.ac.android.pag

import java.io.File

class FileLoadTask(private val file: File) : PagResultTask(null) {
    override fun notifyListeners() {
        val iterator = requests.iterator()
        while (iterator.hasNext()) {
            val request = iterator.next()
            request.onLoadSuccess(file)
        }
    }
}

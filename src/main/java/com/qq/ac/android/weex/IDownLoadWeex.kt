/*
 * Two no-argument callbacks, success and err, for reporting an outcome.
 */
package com.qq.ac.android.weex

interface IDownLoadWeex {
    fun success()
    fun err()
}

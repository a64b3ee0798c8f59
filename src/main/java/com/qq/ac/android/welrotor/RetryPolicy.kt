/*
 * Holds a read-only retry count and expire time; the companion object is empty.
 */
package com.qq.ac.android.welrotor

class RetryPolicy(val retryCount: Int, val expireTime: Long) {
    companion object
}

/*
 * Runnable that sorts by Glide Priority enum order, so IMMEDIATE precedes LOW; equal priorities
 * compare as 0, and a null callback does nothing.
 */
package com.qq.ac.glide.okhttp

import com.bumptech.glide.Priority

class PrioritizedTask(
    private val priority: Priority,
    private val callback: (() -> Unit)?,
) : Runnable, Comparable<PrioritizedTask> {
    override fun compareTo(other: PrioritizedTask): Int {
        return if (other.priority > priority) {
            -1
        } else if (other.priority < priority) {
            1
        } else 0
    }

    override fun run() {
        callback?.invoke()
    }
}

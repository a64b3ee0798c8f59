/*
 * Models album upload progress as a closed set of states, each fixing a pair of active and done
 * flags plus an optional message.
 */
package com.qq.ac.android.richeditor

sealed class AlbumUploadState private constructor(
    val message: String = "",
    private val active: Boolean = false,
    private val done: Boolean = false) {

    fun isDone(): Boolean = done

    fun isActive(): Boolean = active
    class IdleUploadState: AlbumUploadState()
    class LoadingUploadState: AlbumUploadState(active = true)
    class SuccessUploadState(msg: String): AlbumUploadState(msg, active = true, done = true)
    class ErrorUploadState(msg: String): AlbumUploadState(msg, active = false)
    class DoneUploadState: AlbumUploadState(active = true, done = true)

    /**
     * For ErrorUploadState("timeout") this yields [AlbumUploadState:ErrorUploadState]-timeout; an
     * empty message leaves a trailing hyphen.
     */
    override fun toString(): String {
        return "[" + "AlbumUploadState:${this.javaClass.simpleName}]${"-$message"}"
    }
}

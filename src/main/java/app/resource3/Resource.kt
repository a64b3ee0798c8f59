package app.resource3

import com.qq.ac.android.jectpack.util.Status

/**
 * A load's state and its value, as LiveData, flows and callbacks hand it on: SUCCESS with the
 * data, ERROR with the throwable (and the server's message and code where there is a reply),
 * LOADING.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val error: Throwable? = null,
    val message: String? = null,
    val code: Int = 0
) {
    companion object Factory {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)

        @JvmStatic
        @JvmOverloads
        fun <T> error(throwable: Throwable? = null, data: T? = null): Resource<T> = Resource(Status.ERROR, data, throwable)

        @JvmStatic
        @JvmOverloads
        fun <T> errorWithCode(throwable: Throwable? = null, data: T? = null, msg: String? = null, errorCode: Int = 0): Resource<T> =
            Resource(Status.ERROR, data, throwable, msg, errorCode)

        @JvmStatic
        @JvmOverloads
        fun <T> failure(throwable: Throwable? = null): Resource<T> = Resource(Status.ERROR, null, throwable)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data)
    }
}

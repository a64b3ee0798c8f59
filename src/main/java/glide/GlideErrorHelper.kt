/*
 * HttpException keeps its own status code. Any other exception is mapped through mapErrorCode
 * using the given statusCode.
 */
package glide

import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.HttpException
import app.image2.mapErrorCode

fun ComicGlideException.applyErrorCode(e: Exception, statusCode: Int) {
    when (e) {
        is HttpException -> {
            errorCode = e.statusCode
        }
        else -> {
            errorCode = e.mapErrorCode(statusCode)
        }
    }
}

package glide

import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.HttpException
import app.image2.NetworkErrorCodes

fun ComicGlideException.applyErrorCode(e: Exception, statusCode: Int) {
    // HttpException keeps its own status code; the statusCode argument is used only for other
    // exceptions.
    when (e) {
        is HttpException -> {
            setErrorCode(e.statusCode)
        }
        else -> {
            setErrorCode(NetworkErrorCodes.mapErrorCode(e, statusCode))
        }
    }
}

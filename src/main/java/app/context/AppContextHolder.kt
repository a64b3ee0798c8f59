/*
 * Holds one process-wide application Context; reading context before init throws RuntimeException.
 */
package app.context

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextHolder{
    private var contextOrNull: Context? = null
    @JvmStatic
    val context: Context
        get() = contextOrNull ?:  throw RuntimeException("Please call [EasyAndroid.init(context)] first")

    @JvmStatic
    fun init(context: Context) {
        // Later init calls are ignored, so the first context wins.
        if(contextOrNull != null) return
        contextOrNull = context.applicationContext
    }
}

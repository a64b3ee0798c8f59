/*
 * Keeps the application context from the first init call and ignores later calls. getAppContext
 * throws a RuntimeException until init has run.
 */
package easy.android

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object EasyAndroid {

  private var appContext: Context? = null

  @JvmStatic
  fun getAppContext(): Context {
    return appContext ?: throw RuntimeException("Please call [EasyAndroid.init(context)] first")
  }

  @JvmStatic
  fun init(context: Context) {
    if (appContext != null) {
      return
    }
    appContext = context.applicationContext
  }

}

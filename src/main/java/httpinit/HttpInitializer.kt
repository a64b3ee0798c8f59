package httpinit

import android.content.Context
import com.qq.ac.android.library.manager.RequestClientManager

/**
 * Sets up the HTTP layer once: the shared request client that the older request helpers
 * (RequestHelper, ApiClient) send through, which stays null until its init runs. Later calls do
 * nothing.
 */
object HttpInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        RequestClientManager.getInstance().init()
    }
}

package app.renvolix

import com.bumptech.glide.GlideRequestType

/**
 * Route settings of the app's network requests.
 */
object ApiRouteConfig {
    /**
     * The network stack image requests go through: OkHttp, the one a GlideLoadContext and a
     * RequestTimeCostEvent hold until a request sets another.
     */
    @JvmStatic
    fun getRequestType(): GlideRequestType = GlideRequestType.OKHTTP

    /** Whether API requests try the new host first; off unless set, so requests keep the old host. */
    @Volatile
    private var newHostEnabled = false

    /** How many failures of the new host (while connected) it takes to fall back to the old one. */
    @Volatile
    private var newHostThreshold = 0

    @JvmStatic
    fun isNewHostEnabled(): Boolean = newHostEnabled

    @JvmStatic
    fun getNewHostThreshold(): Int = newHostThreshold

    @JvmStatic
    fun setNewHost(enabled: Boolean, threshold: Int) {
        newHostEnabled = enabled
        newHostThreshold = threshold
    }
}

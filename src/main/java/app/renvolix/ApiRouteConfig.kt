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
}

package app.glide

/**
 * What the image pipeline asks the app for: whether a monitor switch is on, the app's version and
 * the current network type.
 */
interface GlideBusiness {
    fun isMonitorOn(confKey: String): Boolean

    fun getVersionName(): String

    fun getNetworkType(): String
}

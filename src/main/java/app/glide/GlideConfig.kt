package app.glide

/**
 * The image pipeline's switches and report fields, answered by the provider that the app sets at
 * start; before that every switch is off and the fields are empty.
 */
object GlideConfig {

    @Volatile
    private var provider: GlideBusiness? = null

    @JvmStatic
    fun setMonitorInfoProvider(provider: GlideBusiness?) {
        this.provider = provider
    }

    @JvmStatic
    fun isEnabled(confKey: String): Boolean = provider?.isMonitorOn(confKey) ?: false

    @JvmStatic
    fun getVersion(): String = provider?.getVersionName() ?: ""

    /** The network type that reports carry as "net_type". */
    @JvmStatic
    fun getBusinessId(): String = provider?.getNetworkType() ?: ""
}

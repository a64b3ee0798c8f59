package app.transition

/**
 * Holds the update service that the start installs; getService throws until then.
 */
object TransitionModuleHolder {
    private lateinit var service: TransitionModuleService

    @JvmStatic
    fun setUpgradeBusiness(service: TransitionModuleService) {
        this.service = service
    }

    @JvmStatic
    fun getService(): TransitionModuleService = service
}

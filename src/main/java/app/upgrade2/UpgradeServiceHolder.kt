/*
 * Holds the process-wide UpgradeEnvironment.
 */
package app.upgrade2

object UpgradeServiceHolder {
    /**
     * Reading this before setService has run throws, because it is lateinit.
     */
    lateinit var instance: UpgradeEnvironment

    fun setService(upgradeServiceImpl: UpgradeEnvironment) {
        instance = upgradeServiceImpl
    }
}

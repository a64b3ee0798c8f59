/*
 * Holds one global UpgradeService; install must run before instance is read.
 */
package app.upgrade

/**
 * 升级服务持有者
 * 提供全局访问点
 */
object UpgradeServiceHolder {
    lateinit var instance: UpgradeService

    fun install(upgradeServiceImpl: UpgradeService) {
        instance = upgradeServiceImpl
    }
}

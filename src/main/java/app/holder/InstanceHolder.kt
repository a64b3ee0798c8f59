/*
 * Holds one PlatformService; call setInstance before getInstance, or reading the lateinit field
 * throws.
 */
package app.holder

object InstanceHolder {
    private lateinit var instance: PlatformService

    fun getInstance(): PlatformService {
        return instance
    }

    fun setInstance(instance: PlatformService) {
        this.instance = instance
    }
}

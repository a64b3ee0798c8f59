package locator

import java.util.concurrent.ConcurrentHashMap

/**
 * Implementations registered by interface class at start, and looked up by the same class (get or
 * getService). Both return null for a class that nothing registered; the result is typed as the
 * class, as the callers use it, with or without a null check.
 */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T> get(type: Class<T>): T {
        return type.cast(services[type])
    }

    fun <T> getService(type: Class<T>): T = get(type)
}

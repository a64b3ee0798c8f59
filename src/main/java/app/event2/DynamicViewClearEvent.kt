package app.event2

/**
 * Tells the dynamic modules to clear their state when clear is true.
 */
class DynamicViewClearEvent(private val clear: Boolean) {
    fun isClear(): Boolean = clear
}

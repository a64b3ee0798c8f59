/*
 * Holds one process-wide DynamicViewHandler; it must be assigned before any read, because reading
 * an unset lateinit property throws.
 */
package app.dynamic

object SingletonHolder {
    lateinit var instance: DynamicViewHandler
}

package app.service

/**
 * Holds the host's [JaldeToNavigator], set once at start-up.
 */
object JaldeToServiceHolder {
    var service: JaldeToNavigator? = null
}

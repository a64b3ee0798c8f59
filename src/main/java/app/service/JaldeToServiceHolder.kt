package app.service

/**
 * Holds the app's JaldeToNavigator; set once at start.
 */
object JaldeToServiceHolder {
    lateinit var service: JaldeToNavigator
}

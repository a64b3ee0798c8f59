package app.dependence

/**
 * Holds the app's picture upload service; AppBootstrap sets it at start, before any page reads it.
 */
object UserCardDependenceHolder {
    lateinit var dependence: ConfirmDialog
}

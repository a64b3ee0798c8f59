package app.dependence

/**
 * Holds the app's ConfirmDialog implementation; set once at start, before the editor reads it.
 */
object UserCardDependenceHolder {
    lateinit var dependence: ConfirmDialog
}

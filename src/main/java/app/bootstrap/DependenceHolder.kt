/*
 * Holds one FragmentDialogLauncher that is set and then read; reading it before any set throws.
 */
package app.bootstrap

object DependenceHolder {
    private lateinit var dependence: FragmentDialogLauncher

    fun getDependence(): FragmentDialogLauncher {
        return dependence
    }

    fun setDependence(dependence: FragmentDialogLauncher) {
        this.dependence = dependence
    }
}

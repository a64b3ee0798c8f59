/*
 * Holds one process-wide lateinit reference; reading it unset throws.
 */
package app.bootstrap

object DependenceProvider {
    lateinit var dependence: FragmentNavigator
}

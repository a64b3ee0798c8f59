/*
 * Holds an error code and message for a splash ad; either may be null.
 */
package app.splash4

data class SplashAdError(val code: Int?, val msg: String?)

package util

/**
 * Rounds a size to a whole number of pixels, halves up: round(10) is 10, round(10.5f) is 11.
 */
object FloatRounding {
    @JvmStatic
    fun round(value: Number): Int = Math.round(value.toFloat())
}

package app.dynamic

/**
 * Told when a challenge reward arrives; registered through DynamicViewHandler.onShare and removed
 * through handleTap.
 */
fun interface ThemeChangeListener {
    fun invoke()
}

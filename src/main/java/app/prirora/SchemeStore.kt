package app.prirora

/**
 * The scheme the app was last opened with, kept for the page that reads it once (the clipboard
 * link and the tag lookup read it; clearScheme drops it after use). Null when none is held.
 */
object SchemeStore {

    @Volatile
    private var scheme: String? = null

    @JvmStatic
    fun getScheme(): String? = scheme

    @JvmStatic
    fun clearScheme() {
        scheme = null
    }
}

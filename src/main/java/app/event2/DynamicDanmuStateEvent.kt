package app.event2

/**
 * Tells the danmu modules to resume (true) or pause (false) their scrolling.
 */
class DynamicDanmuStateEvent(private val resume: Boolean) {
    fun isResume(): Boolean = resume
}

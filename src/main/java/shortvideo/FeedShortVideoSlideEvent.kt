package shortvideo

/**
 * Turns the short-video pager's swipe between videos on or off.
 */
class FeedShortVideoSlideEvent(private val slideEnabled: Boolean) {
    fun isSlideEnabled(): Boolean = slideEnabled
}

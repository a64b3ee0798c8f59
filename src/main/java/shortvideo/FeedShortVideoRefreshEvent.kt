package shortvideo

/**
 * Posted once every video of the short-video feed has refreshed its data.
 */
class FeedShortVideoRefreshEvent

package app.event2

/**
 * A novel comment just sent: the server's comment info first, the text second.
 */
class NovelCommentEvent(val data: Pair<Any?, Any?>)

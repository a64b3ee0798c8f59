package app.event2

/**
 * A novel whose reading record was just saved.
 */
class NovelIdEvent(val novelId: String)

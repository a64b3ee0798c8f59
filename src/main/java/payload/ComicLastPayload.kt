package payload

/**
 * A partial-refresh payload of the comic-last rows: type picks the refresh (100 text, 200
 * counts, 300 simple refresh, 400 list) and the other values carry what that refresh shows.
 */
data class ComicLastPayload(
    val type: Int,
    val text: String,
    val firstCount: Int,
    val secondCount: Int,
    val count: Int,
    val list: List<String>?
)

/*
 * Immutable per-episode values; only seqNoDesc may be null.
 */
package drama.item

data class EpisodeCoverItem(
    val vid: String,
    val seqNo: String,
    val seqNoDesc: String?,
    val coverUrl: String,
    val payType: Int,
    val unlockType: String,
    val playUrlType: Int,
    val isPlaying: Boolean
)

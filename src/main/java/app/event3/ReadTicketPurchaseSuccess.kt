/*
 * Immutable data class recording a non-null comic id, an integer read ticket type and a count.
 */
package app.event3

data class ReadTicketPurchaseSuccess(
    val comicId: String,
    val readTicketType: Int,
    val count: Int,
)

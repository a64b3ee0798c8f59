package app.event3

/**
 * Asks the home channel to reload the slots of one module: the slot id and its redirect flag.
 */
data class HomeRefreshSlotsData(
    val slotId: String?,
    val redirect: String?
)

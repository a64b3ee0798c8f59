package app.event3

/**
 * A tap on the bottom tab that is already selected, with that tab's index.
 */
class BottomTabClickEvent(val reClickIndex: Int)

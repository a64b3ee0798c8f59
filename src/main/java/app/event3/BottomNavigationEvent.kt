package app.event3

/**
 * Asks the main screen to show (true) or hide its bottom tab bar.
 */
class BottomNavigationEvent(val isShow: Boolean)

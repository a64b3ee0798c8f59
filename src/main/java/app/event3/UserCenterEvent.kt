package app.event3

/**
 * The web page asks to open the new user's welfare center.
 */
class UserCenterEvent

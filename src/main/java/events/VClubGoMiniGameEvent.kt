package events

/**
 * Posted when the user leaves for a mini game from the club page's game module; the page reloads
 * its mini-game module when it shows again.
 */
class VClubGoMiniGameEvent

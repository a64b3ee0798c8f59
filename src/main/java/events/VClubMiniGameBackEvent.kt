package events

/**
 * Posted when the mini-game module's state has changed while the club page shows; the page reloads
 * that module at once.
 */
class VClubMiniGameBackEvent

package events

/**
 * Posted when a club privilege has been used; the club page reloads its privilege module.
 */
class VClubPrivilegeUsedEvent

package app.event3

/**
 * The web page reports that the account changed.
 */
class AccountChangeEvent

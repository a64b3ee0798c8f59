package app.event3

/**
 * The web page reports that the user cancelled the account.
 */
class UserCancellationEvent

package app.event3

/**
 * Posted when the kind of daily sign-in shown to the user changes, so the sign-in entry is built
 * anew.
 */
class SignInTypeChangedEvent

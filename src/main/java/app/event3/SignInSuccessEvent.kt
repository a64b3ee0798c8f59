package app.event3

/**
 * Posted after a daily sign-in succeeds, so the pages that show the sign-in state refresh it.
 */
class SignInSuccessEvent

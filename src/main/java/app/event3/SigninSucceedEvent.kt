package app.event3

/**
 * The web page reports a sign-in that succeeded.
 */
class SigninSucceedEvent

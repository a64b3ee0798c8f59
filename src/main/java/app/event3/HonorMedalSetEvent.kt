package app.event3

/**
 * Posted when the user's honour medal setting changes; pages that show the user's topics reload.
 */
class HonorMedalSetEvent

package event

/**
 * A user's tap handed back to the showing AI chat page, which then leaves it
 * (TUIAIC2CChatFragment subscribes).
 */
class UserClickCallBackEvent

package event

/**
 * Asks the showing AI chat page to open the chat main page (TUIAIC2CChatFragment subscribes).
 */
class AIChatOpenMainPageEvent

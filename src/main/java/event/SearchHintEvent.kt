package event

/**
 * Asks pages to refresh what depends on the login state, such as the search hint and the
 * login-only settings rows.
 */
class SearchHintEvent

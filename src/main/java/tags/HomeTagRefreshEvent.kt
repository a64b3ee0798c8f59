package tags

/**
 * Asks the home page to load its channel tags again (MainActivity posts it when the network comes
 * back); force goes on to the page's tag load.
 */
class HomeTagRefreshEvent(val force: Boolean)

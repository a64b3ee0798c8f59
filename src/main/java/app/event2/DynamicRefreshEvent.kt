package app.event2

/**
 * Asks the novel home to reload its recent-read module.
 */
class DynamicRefreshEvent

package app.draftevent

/**
 * Posted on EventBus when a draft is saved or deleted, so the draft list reloads.
 */
class DraftChangeEvent

package event

/**
 * Posted after a record sync with the server; synced is true when the server took the change.
 */
class SyncStateEvent(val synced: Boolean)

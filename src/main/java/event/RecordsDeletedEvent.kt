package event

/**
 * Posted when novel read records have been deleted (on the server, or marked deleted locally).
 */
class RecordsDeletedEvent

package event

/**
 * Posted when novel read records have been saved.
 */
class RecordsSavedEvent

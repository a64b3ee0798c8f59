package user

/**
 * Posted on the event bus when the user switches the reading preference in the user center;
 * subscribers reload what depends on it.
 */
class UserEvent

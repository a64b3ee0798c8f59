package app.event;

/**
 * Posted on the event bus when the user's profile setting (such as sex) changes; it carries no data.
 */
public class UserEvent {
}

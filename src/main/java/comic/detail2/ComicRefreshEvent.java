package comic.detail2;

/**
 * Posted on the event bus after a card game on the comic detail page is opened, so the detail
 * page knows it was left for the game. It carries no data.
 */
public final class ComicRefreshEvent {
}

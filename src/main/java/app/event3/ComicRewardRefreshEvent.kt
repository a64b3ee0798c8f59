package app.event3

/**
 * Posted after a reward vote is answered with data, so the pages that show the comic's rewards refresh them.
 */
class ComicRewardRefreshEvent

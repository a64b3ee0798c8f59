package ui.view

/**
 * A reading screen's current comic tag and chapter.
 */
interface ComicInfoProvider {
    fun getComicTagId(): String?

    fun getCurrentChapterId(): String?
}

/*
 * Summary of an update: status, first and last comic and an optional list, with a count readable
 * outside but settable only inside.
 */
package topicupdate

import com.qq.ac.android.bookshelf.comic.view.ComicItem2
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus

class UpdateSummary(val status: UpdateResultStatus, val firstComic: ComicItem2? = null, val comicList: List<ComicItem2>? = null, count: Int? = null, val lastComic: ComicItem2? = null) {
    var count: Int? = count
        private set


}

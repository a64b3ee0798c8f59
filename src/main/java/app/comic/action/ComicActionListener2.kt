package app.comic.action

import com.qq.ac.android.bean.Comic

/**
 * Empty defaults let implementers override only what they need; getComic returns null.
 */
interface ComicActionListener2 : ComicActionListener {

    fun getComic(): Comic? = null

    override fun onTicketUsed(ticketType: String, usedTicketCount: Int) {

    }

    override fun onDismiss() {

    }

    override fun onRefresh() {

    }

    override fun onChapterLocked(chapterId: String, type: Int) {

    }

    override fun onChapterSelected(chapterId: String) {

    }
}

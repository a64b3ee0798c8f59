/*
 * Extends ComicActionListener with empty default callbacks and a null comic, so implementers
 * override only what they need.
 */
package app.comic.action

import com.qq.ac.android.bean.Comic

interface ComicActionListener2 : ComicActionListener {

    override fun getComic(): Comic? = null

    fun onTicketUsed(ticketType: String, usedTicketCount: Int) {

    }

    override fun onDismiss() {

    }

    override fun onRefresh() {

    }

    fun onChapterLocked(chapterId: String, type: Int) {

    }

    fun onChapterSelected(chapterId: String) {

    }
}

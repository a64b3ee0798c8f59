/*
 * Holds the author view of a creator row, found once when the holder is built.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.view.ComicAuthor

class ComicLastCreatorVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val author: ComicAuthor
    /**
     * Starts false and survives rebinding.
     */
    var drawListenerAdded = false

    init {
        author = itemView.findViewById(R.id.comic_author)
    }
}

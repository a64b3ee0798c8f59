/*
 * Supplies chapter-topic views for the roll reader by overriding only createTopicView. The view
 * spans the parent's width but wraps its height, so it takes only as much vertical space as its
 * content.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.qq.ac.android.reader.comic.ui.view.BaseChapterTopicView
import com.qq.ac.android.reader.comic.ui.view.ComicRollChapterTopicView
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.view.ChapterTopicPreloader

class ComicRollChapterTopicDelegate(chapterTopicPreload: ChapterTopicPreloader, viewModel: ComicReaderViewModel) : BaseChapterTopicDelegate(chapterTopicPreload, viewModel) {
    override fun createTopicView(context: Context, parent: ViewGroup): BaseChapterTopicView {
        val view = ComicRollChapterTopicView(context = context)
        view.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        return view
    }
}

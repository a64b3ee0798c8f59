/*
 * Supplies chapter-topic views for the paged reader: the only override is createTopicView, and all
 * other behavior, including when it is called, comes from BaseChapterTopicDelegate.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.qq.ac.android.reader.comic.ui.view.BaseChapterTopicView
import com.qq.ac.android.reader.comic.ui.view.ComicPageChapterTopicView
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.view.ChapterTopicPreloader

class ComicPageChapterTopicDelegate(chapterTopicPreload: ChapterTopicPreloader, viewModel: ComicReaderViewModel) : BaseChapterTopicDelegate(chapterTopicPreload, viewModel) {
    override fun createTopicView(context: Context, parent: ViewGroup): BaseChapterTopicView {
        val view = ComicPageChapterTopicView(context = context)
        // Fills the parent in both directions, while the roll variant wraps its height.
        view.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        return view
    }
}

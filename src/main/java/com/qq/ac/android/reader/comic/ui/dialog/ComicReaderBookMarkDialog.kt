/*
 * Shows the comic reader's bookmark panel as a dialog with no custom animation. `initViews` binds
 * the bookmark view, and `initData` then attaches a listener, loads the current comic and reveals
 * the panel, so `initViews` must run first. Choosing a bookmark makes the view model jump to its
 * chapter and picture index. An add request stores a bookmark at the current reading position
 * unless the same position is already bookmarked. Hiding the bookmark menu dismisses the dialog.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.view.View
import android.view.animation.Animation
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.Bookmark
import com.qq.ac.android.library.db.facade.ComicBookmarkFacade
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.ui.view.ComicViewAdapter
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.view.ReadingMenuBookmarkView
import app.log.LogsManager
import toast.ToastHelper

class ComicReaderBookMarkDialog : ComicReaderBaseDialog() {
    private lateinit var mBookMarkView: ReadingMenuBookmarkView

    /**
     * 书签监听
     */
    private val bookMarkListener: ComicViewAdapter = object : ComicViewAdapter() {
        override fun onBookmarkSelected(bookmark: Bookmark?) {
            super.onBookmarkSelected(bookmark)
            LogsManager.instance.info(TAG, "OnBookmarkEnter: $bookmark")
            bookmark?.let {
                // The bookmark keeps its picture index as a string, which is parsed into the index
                // passed to `jumpToChapter`.
                val chapterIndex = ParseHelper.parseInt(bookmark.pictureIndex)
                mViewModel
                    .jumpToChapter(it.chapterId, chapterIndex)
            }
        }

        override fun onAddBookmark() {
            super.onAddBookmark()
            LogsManager.instance.info(TAG, "OnBookmarkAdd: ")
            // Every onAddBookmark from the bookmark view adds a bookmark at the current reading
            // position.
            addBookmark()
        }

        override fun onBookmarkMenuHidden() {
            super.onBookmarkMenuHidden()
            LogsManager.debug(TAG, "OnBookmarkGone: ")
            // Hiding the panel also removes the dialog fragment.
            dismiss()
        }
    }

    /**
     * Nothing happens unless both the current chapter item and its chapter data are available.
     */
    fun addBookmark() {
        val currentItem = mViewModel.chapterLiveData.value
        val curChapterInfoItem: ComicChapterData? = mViewModel
            .getChapterData(currentItem?.chapterId)

        if (currentItem != null && curChapterInfoItem != null) {
            val facade = ComicBookmarkFacade

            // Duplicates are detected by comic id, chapter id and local picture index. A duplicate
            // shows an error toast and adds nothing.
            if (facade.hasBookmark(currentItem.comic.comicId, currentItem.chapterId, currentItem.comicItem.localIndex.toString())) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.bookmark_duplicate))
                return
            }
            // `extraCode` is asserted non-null here, so chapter data without it throws instead of
            // saving.
            facade.addBookmark(
                currentItem.comic.comicId, currentItem.chapterId,
                curChapterInfoItem.extraCode!!.toString(), currentItem.comicItem.localIndex.toString()
            )
            // `requireActivity` means this call needs the dialog to be attached.
            ToastHelper.showDefaultToast(requireActivity().getString(R.string.bookmark_add))
        }
    }

    override fun createAnimation(enter: Boolean): Animation? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_comic_reader_book_mark
    }

    override fun initViews(view: View) {
        mBookMarkView = view.findViewById(R.id.book_mark_view)
    }
    override fun initData() {
        // The listener is set before the data and visibility, so it is in place before the panel
        // is revealed.
        mBookMarkView.setReadingMenuListener(bookMarkListener)
        mBookMarkView.setData(mViewModel.comicLiveData.value)
        mBookMarkView.setVisibiltyWithAnimation(View.VISIBLE)
    }

    companion object {
        private const val TAG = "ComicReaderBookMarkDialog"
    }
}

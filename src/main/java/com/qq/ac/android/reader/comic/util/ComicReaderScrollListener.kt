/*
 * Tracks what the reader shows while the list scrolls. onScrolled walks every attached child. A
 * child crossing the vertical middle is posted as the current chapter. A child crossing the bottom
 * edge becomes the jump position when it differs from the stored one. In portrait mode it also
 * drives the video loading flag and the selected video. Scroll direction sets the fullscreen flag.
 * Nothing per-child runs while the view model has no comic.
 */
package com.qq.ac.android.reader.comic.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.crash.CrashReportManager
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.reader.comic.adapter.ComicReaderRollAdapter
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.reader.comic.ui.delegate.VideoDelegate
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderVideoVM
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil

class ComicReaderScrollListener(private val comicReaderVM: ComicReaderViewModel, private val comicReaderVideoVM: ComicReaderVideoVM) : RecyclerView.OnScrollListener() {

    /**
     * Yields -1 (RecyclerView.NO_POSITION) when the holder has no adapter position, for example
     * while its item is being removed.
     */
    private fun getChildPosition(recyclerView: RecyclerView, view: View): Int {
        val holder = recyclerView.getChildViewHolder(view)
        return holder?.adapterPosition ?: -1
    }

    /**
     * Negative positions give null without touching the adapter. Otherwise the adapter must be a
     * ComicReaderRollAdapter or the cast throws.
     */
    private fun getItemAt(recyclerView: RecyclerView, adapterPosition: Int): ComicItem? {
        return if (adapterPosition >= 0) {
            val adapter = recyclerView.adapter as ComicReaderRollAdapter
            adapter.getItem(adapterPosition)
        } else {
            null
        }
    }

    /**
     * Null when the item or its chapter data is missing.
     */
    private fun getPictureVideoInfo(recyclerView: RecyclerView, adapterPosition: Int): PictureVideoInfo? {
        val adapter = recyclerView.adapter as ComicReaderRollAdapter
        val item = adapter.getItem(adapterPosition)
        return comicReaderVM.getChapterData(item?.detailId?.chapterId)?.videoInfo
    }

    /**
     * Matches a child whose span includes the bottom edge, top <= height <= bottom. With height
     * 1000, a child from 800 to 1200 matches, and one from 1000 to 1400 also matches.
     */
    private fun findPositionAtBottom(recyclerView: RecyclerView, view: View?): Int {
        if (view != null && view.top <= recyclerView.height && view.bottom >= recyclerView.height) {
            return getChildPosition(recyclerView, view)
        }
        return RecyclerView.NO_POSITION
    }

    private fun updateBottomItem(recyclerView: RecyclerView, view: View?, comic: Comic) {
        val bottomPos = findPositionAtBottom(recyclerView, view)
        if (bottomPos >= 0) {
            val bottomItem = getItemAt(recyclerView, bottomPos)
            val index = bottomPos
            // A new jump position is set only if the comic, the chapter id or the item differs
            // from the current event, so steady scrolling inside one item sends no repeats.
            val chapterEvent = comicReaderVM.jumpPositionEvent.value
            if (chapterEvent?.comic?.id != comicReaderVM.comicLiveData.value?.id
                || chapterEvent?.chapterId != bottomItem?.detailId?.chapterId
                || chapterEvent?.comicItem != bottomItem) {
                val newChapter = ChapterComicItem(comic, bottomItem?.detailId?.chapterId!!, bottomItem, index)
                comicReaderVM.setJumpPosition(newChapter, recyclerView.isInLayout)
            }
        }
    }

    private fun updateMiddleItem(recyclerView: RecyclerView, view: View?, comic: Comic) {
        // Same span test as findPositionAtBottom, but against height / 2. The chapter is posted
        // only if its data is already loaded.
        if (view != null && view.top <= recyclerView.height / 2 && view.bottom >= recyclerView.height / 2) {
            val adapterPosition = getChildPosition(recyclerView, view)
            val item = getItemAt(recyclerView, adapterPosition)
            val chapterId = item?.detailId?.chapterId
            if (comicReaderVM.getChapterData(chapterId) != null) {
                val newChapter = ChapterComicItem(comic, item?.detailId?.chapterId!!, item, adapterPosition
                )
                comicReaderVM.chapterLiveData.postValue(newChapter)
            }
        }
    }


    /**
     * Returns true for any video holder, visible or not, so the caller learns whether any video
     * row is attached. The loading flag is false when the row lies wholly above the top or below
     * measuredHeight, and true otherwise. With several video rows, the last one checked sets the
     * final flag.
     */
    private fun updateVideoVisibility(recyclerView: RecyclerView, view: View): Boolean {
        val viewHolder = recyclerView.getChildViewHolder(view)
        return if (viewHolder is VideoDelegate.VideoViewHolder) {
            if ((viewHolder.itemView.top < 0 && viewHolder.itemView.bottom < 0)
                || (viewHolder.itemView.top > recyclerView.measuredHeight && viewHolder.itemView.bottom > recyclerView.measuredHeight)) {
                comicReaderVideoVM.setLoading(false, recyclerView.isInLayout)
            } else {
                comicReaderVideoVM.setLoading(true, recyclerView.isInLayout)
            }
            true
        } else {
            false
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        LogUtil.info(TAG, "onScrollStateChanged: newState=" + newState)
        comicReaderVM.showLoadingOnce()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dy of 0 leaves fullscreen unchanged.
        if (dy > 0) {
            // 上滑
            comicReaderVideoVM.fullscreen.value = false
        } else if (dy < 0) {
            // 下滑
            comicReaderVideoVM.fullscreen.value = true
        }
        var updateVideoTopPosition = RecyclerView.NO_POSITION
        val isPortrait = comicReaderVM.comicLoadParams.isPortrait
        var hasPlayingVideo = false
        val comic = comicReaderVM.comicLiveData.value
        if (comic == null) {
            CrashReportManager.reportCaughtException(
                NullPointerException(TAG),
                "updateMiddleItem:comicId=" + comicReaderVM.comicId
            )
            return
        }
        // Children run top to bottom, so when two share the bottom edge, the later one wins
        // updateVideoTopPosition. That child need not hold a video.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            updateMiddleItem(recyclerView, child, comic)
            updateBottomItem(recyclerView, child, comic)
            if (isPortrait) {
                hasPlayingVideo = hasPlayingVideo or updateVideoVisibility(recyclerView, child)
                val videoPosition = findPositionAtBottom(recyclerView, child)
                if (videoPosition >= 0) {
                    updateVideoTopPosition = videoPosition
                }
            }
        }
        if (isPortrait) {
            // Clears loading here only when no video row is attached, so a true flag set in the
            // loop is not overwritten.
            if (!hasPlayingVideo) {
                // 全都不可见时才这样设置
                comicReaderVideoVM.setLoading(false, recyclerView.isInLayout)
            }
            if (updateVideoTopPosition >= 0) {
                comicReaderVideoVM.setSelectedVideo(getPictureVideoInfo(recyclerView, updateVideoTopPosition), recyclerView.isInLayout)
            }
        }
    }

    companion object {
        private const val TAG = "ComicReaderScrollListener"
    }
}

/*
 * Binds each comic Picture as a full-page VerticalComicView for the paged reader and turns taps on
 * the page into reader events. Creation builds a match-parent view wired to the danmu listener and
 * the comment delegate. Binding sets the view up for its chapter and, only when the picture is the
 * page the fragment currently shows, marks it for refresh and starts danmu and breathing views.
 * Attach starts danmu, detach clears it and recycle resets the view, so a reused view carries no
 * state from its last picture. The delegate also acts as the view's range click listener.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import com.qq.ac.android.reader.comic.listener.OnRangeClickListener as RangeTypeListener
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.reader.comic.adapter.PayloadType
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderPageFragment
import com.qq.ac.android.reader.comic.util.ComicReaderComponents
import com.qq.ac.android.reader.comic.util.ComicReaderUtil
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.VerticalComicView
import ui.view.CircleView

class PicturePageDelegate(private val fragment: ComicReaderPageFragment, private val baseReadingListener: CircleView, private val mViewModel: ComicReaderViewModel, private val comicReaderListener: ComicReaderComponents) : ItemViewDelegate<Picture, PicturePageDelegate.PicturePageViewHolder>(), RangeTypeListener {

    /**
     * This runs only for the picture the fragment is showing, so pages bound ahead of time do not
     * start danmu or breathing views.
     */
    private fun refreshCurrentPicture(holder: PicturePageViewHolder, picture: Picture) {
        val chapterComicItem = fragment.getPageData()
        val comicItem = chapterComicItem?.comicItem
        if (comicItem is Picture && ComicReaderUtil.isSamePicture(comicItem, picture)) {
            holder.verticalComicView.pendingRefresh = true
            holder.verticalComicView.scheduleDanmuShow()
            holder.verticalComicView.addBreathingViews()
        }
    }

    override fun onRangeClick(rangeType: Int) {
        LogUtil.info(TAG, "theRangeType: $rangeType")
        val isRightHand = AppPreferences.isReadingRightHand()
        // While auto-scrolling, any tap just hides the settings view and the range is ignored.
        if (mViewModel.isAutoScrolling) {
            mViewModel.setHideReaderSettingViewEvent()
        } else {
            // 右手模式下 0 和 2 两个区域的响应互换
            when (rangeType) {
                0 -> {
                    if (isRightHand) {
                        mViewModel.downloadLockEvent.call()
                    } else {
                        mViewModel.downloadFailEvent.call()
                    }
                }
                1 ->
                    mViewModel.showToolbar()
                2 -> {
                    if (isRightHand) {
                        mViewModel.downloadFailEvent.call()
                    } else {
                        mViewModel.downloadLockEvent.call()
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PicturePageViewHolder, item: Picture) {
        LogUtil.info(TAG, "onBindViewHolder: ${holder.adapterPosition}  chapterId=${item.detailId?.chapterId} index=${item.localIndex}")
        holder.verticalComicView.setReadingMonitor(mViewModel.readerMonitor)
        holder.verticalComicView.setBaseReadingListener(baseReadingListener)
        // This requires the comic to be loaded, the picture to have a detailId and the view model
        // to hold data for that chapter; if any of these is null, the !! throws.
        val comic: Comic = mViewModel.comicLiveData.value!!
        val comicInfoById = mViewModel.getChapterData(item.detailId!!.chapterId)
        // The flag is cleared before refreshCurrentPicture runs, so only the current page ends up
        // with pendingRefresh set to true.
        holder.verticalComicView.pendingRefresh = false
        // This delegate is passed as the listener, so taps on the view reach onRangeClick.
        holder.verticalComicView.setInitialization(item, item.detailId?.chapterId, this, comic.isShowDanmu, comicInfoById!!.isLastChapter)
        refreshCurrentPicture(holder, item)
    }

    override fun onBindViewHolder(holder: PicturePageViewHolder, item: Picture, payloads: List<Any>) {
        LogUtil.info(TAG, "onBindViewHolder: payloads=$payloads")
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // A DANMU payload only reruns the current-page refresh without reinitialising the
            // view; other payloads are ignored.
            if (payloads[0] is PayloadType && payloads[0] == PayloadType.DANMU) {
                refreshCurrentPicture(holder, item)
            }
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PicturePageViewHolder {
        LogUtil.info(TAG, "onCreateViewHolder: ")
        val verticalComicView = VerticalComicView(fragment.requireActivity(), mViewModel.comicLiveData.value)
        // -1 is MATCH_PARENT, so each page fills the list in both directions.
        verticalComicView.layoutParams = RecyclerView.LayoutParams(-1, -1)
        verticalComicView.setDanmuClickListener(comicReaderListener.danmuListener)
        verticalComicView.setDanmuManager(comicReaderListener.commentDelegate)
        return PicturePageViewHolder(verticalComicView)
    }

    override fun onViewAttachedToWindow(holder: PicturePageViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.verticalComicView.startDanmu()
    }

    override fun onViewDetachedFromWindow(holder: PicturePageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.verticalComicView.clearDanmu()
    }

    override fun onViewRecycled(holder: PicturePageViewHolder) {
        super.onViewRecycled(holder)
        holder.verticalComicView.reset()
    }

    class PicturePageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val verticalComicView: VerticalComicView = itemView as VerticalComicView
    }

    companion object{
        private const val TAG = "PicturePageDelegate"
    }

}

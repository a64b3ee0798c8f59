/*
 * Binds each comic Picture to a MyComicImageView scaled to the screen width, for the scrolling
 * reader. Creation wires the image view to the current comic, the comment delegate and the danmu
 * click listener. Binding runs the base class's bindItem, hooks up the reading monitor and
 * listener, sizes the view, and loads the picture with danmu on or off according to the current
 * comic. A DANMU payload only restarts danmu and circles, and attach and detach forward to the
 * view's onResume and onPause.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.reader.comic.adapter.PayloadType
import com.qq.ac.android.reader.comic.util.ComicReaderComponents
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.view.MyComicImageView
import ui.view.CircleView

class PictureDelegate(private val activity: FragmentActivity, private val baseReadingListener: CircleView, viewModel: ComicReaderViewModel, private val comicReaderListener: ComicReaderComponents) : BaseComicDelegate<Picture, PictureDelegate.PictureViewHolder>(viewModel) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PictureViewHolder {
        val comicImageView = MyComicImageView(activity, viewModel.comicLiveData.value, comicReaderListener.commentDelegate)
        val holder = PictureViewHolder(comicImageView)
        holder.imageView.setDanmuClickListener(comicReaderListener.danmuListener)
        return holder
    }

    override fun onBindViewHolder(holder: PictureViewHolder, item: Picture) {
        super.bindItem(holder = holder, item = item)
        holder.imageView.setReadingMonitor(viewModel.readerMonitor)
        holder.imageView.position = holder.adapterPosition
        holder.imageView.setBaseReadingListener(baseReadingListener)
        val width = baseReadingListener.getScreenWidth()
        // The height keeps the picture's aspect ratio at screen width: an 800x1200 picture on a
        // 1080 px screen gives 1200 / 800 * 1080 = 1620.
        val height = (item.height.toFloat() / item.width.toFloat() * width).toInt()
        val layoutParams = holder.imageView.layoutParams
        // New layout params are set only when there are none or the size differs, so unchanged
        // rows skip a relayout.
        if (layoutParams == null || (width != layoutParams.width || height != layoutParams.height)) {
            holder.imageView.layoutParams = RecyclerView.LayoutParams(width, height)
        }
        val comic: Comic? = viewModel.getCurrentComic()
        // A null current comic counts as danmu off.
        holder.imageView.bind(true, item, item.detailId?.chapterId, comic?.isShowDanmu == true)
    }

    override fun onBindViewHolder(holder: PictureViewHolder, item: Picture, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else if (payloads[0] is PayloadType && payloads[0] == PayloadType.DANMU && item.isImageInfo) {
            holder.imageView.scheduleDanmu()
            holder.imageView.showCircles()
        }
    }

    override fun onViewAttachedToWindow(holder: PictureViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.imageView.onResume()
    }

    override fun onViewDetachedFromWindow(holder: PictureViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.imageView.onPause()
    }

    class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyComicImageView = itemView as MyComicImageView
    }

}

/*
 * Binds Picture items into holders whose view is a MyComicImageView, sized to the screen width
 * with a height scaled from the picture's aspect ratio. For example, an 800×1200 picture on a
 * 1080-pixel-wide screen gets 1200 / 800 × 1080 = 1620 pixels of height. One DanmuManager is
 * shared by every image view this delegate creates.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.danmu.DanmuManager
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.reader.comic.ui.delegate.PictureDelegate.PictureViewHolder
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.MyComicImageView

class ComicPictureAdapter(val activity: FragmentActivity,
                          private val viewModel: ComicReaderViewModel) : ItemViewDelegate<Picture, PictureViewHolder>() {
    private val renderer = DanmuManager()

    override fun onBindViewHolder(holder: PictureViewHolder, item: Picture) {
        with(holder.imageView) {
            // The adapter position is read at bind time, so it reflects where the holder now sits.
            setPosition(holder.adapterPosition)
            layoutParams = RecyclerView.LayoutParams(
                    ScreenUtils.getScreenWidth(),
                    ((item.height.toFloat() / item.width) * ScreenUtils.getScreenWidth()).toInt()
            )
            this.setReadingMonitor(viewModel.readerMonitor)
            // Requires comicLiveData to hold a value with isShowDanmu set; otherwise the !!
            // throws.
            bind(true, item, item.detailId?.chapterId, viewModel.comicLiveData.value?.isShowDanmu!!)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PictureViewHolder = PictureViewHolder(MyComicImageView(activity, viewModel.comicLiveData.value, renderer))
}

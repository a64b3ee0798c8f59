/*
 * Binds each Picture in a RecyclerView list to a full-screen-width image view whose height keeps
 * the picture's aspect ratio. onCreateViewHolder builds the view with the current comic and one
 * shared DanmuManager, and onBindViewHolder sizes it and binds it to the reader's monitor and
 * danmu flag.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.DimensionUtil
import com.qq.ac.android.view.MyComicImageView
import app.danmu.DanmuManager

class ComicReaderPictureBinder(val activity: FragmentActivity, private val mViewModel: ComicReaderViewModel) : ItemViewDelegate<Picture, PictureDelegate.PictureViewHolder>() {
    /**
     * One instance is handed to every image view this binder creates.
     */
    private val imageConfig = DanmuManager()
    override fun onBindViewHolder(holder: PictureDelegate.PictureViewHolder, item: Picture) {
        holder.imageView.setPosition(holder.adapterPosition)
        val width = DimensionUtil.getScreenWidth()
        // With screen width 1080 and a picture of 800x1200, the height is 1080 * 1.5 = 1620.
        holder.imageView.layoutParams = RecyclerView.LayoutParams(width, (width * (item.height.toFloat() / item.width)).toInt())
        holder.imageView.setReadingMonitor(mViewModel.readerMonitor)
        // The comic must already be loaded in comicLiveData with isShowDanmu set, or this throws a
        // NullPointerException.
        holder.imageView.bind(true, item, item.detailId?.chapterId, mViewModel.comicLiveData.value?.isShowDanmu!!)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PictureDelegate.PictureViewHolder {
        val imageView = MyComicImageView(activity, mViewModel.comicLiveData.value, imageConfig)
        return PictureDelegate.PictureViewHolder(imageView)
    }
}

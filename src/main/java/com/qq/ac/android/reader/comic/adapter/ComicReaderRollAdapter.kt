/*
 * Paging adapter for the scrolling reader that also feeds Glide's list preloader. Only Picture
 * items are preloaded, at their original size, and only on Wi-Fi. The network type is read on
 * every call, so switching networks changes the preload count and request building without
 * rebuilding the adapter.
 */
package com.qq.ac.android.reader.comic.adapter

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.bumptech.glide.util.h_2
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.jectpack.paging.PagingDataMultiTypeAdapter
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.util.ComicReaderUtil

class ComicReaderRollAdapter constructor(context: Context, diffCallback: DiffUtil.ItemCallback<ComicItem>)
    : PagingDataMultiTypeAdapter<ComicItem>(diffCallback), h_2.b_2<Picture> {
    companion object {
        /**
         * Preload counts returned by getPreloadSize: 10 on Wi-Fi, 0 on any other network.
         */
        private const val PRELOAD_SIZE_WIFI = 10
        private const val PRELOAD_SIZE_MOBILE = 0
    }

    private val preloadModelProvider = object : ListPreloader.PreloadModelProvider<Picture> {
        // Returns null when not on Wi-Fi, which means no request is made for this item even if a
        // preload was already queued.
        override fun getPreloadRequestBuilder(item: Picture): RequestBuilder<*>? {
            return if (NetworkStateManager.getInstance().isWifi()) {
                ComicReaderUtil.downloadPicture(context, item)
            } else {
                null
            }
        }

        // A position holding a non-Picture item yields an empty list, so at most one picture is
        // preloaded per position.
        override fun getPreloadItems(position: Int): MutableList<Picture> {
            val comicItem = getItem(position)
            val list = ArrayList<Picture>()
            if (comicItem is Picture) {
                list.add(comicItem)
            }
            return list
        }
    }

    override fun f(): ListPreloader.PreloadSizeProvider<Picture> {
        // Int.MIN_VALUE requests the original image size
        return FixedPreloadSizeProvider(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    /**
     * Returns the single provider instance created with the adapter.
     */
    override fun g(): ListPreloader.PreloadModelProvider<Picture> {
        return preloadModelProvider
    }

    override fun getPreloadSize(): Int {
        return if (NetworkStateManager.getInstance().isWifi()) {
            PRELOAD_SIZE_WIFI
        } else {
            PRELOAD_SIZE_MOBILE
        }
    }
}

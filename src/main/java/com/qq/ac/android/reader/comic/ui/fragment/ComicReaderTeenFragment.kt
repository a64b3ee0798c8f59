/*
 * A roll reader variant with video, scroll-state, long-press and observeEvroVik handling switched
 * off; it builds its own roll adapter that renders Picture items through ComicPictureAdapter.
 */
package com.qq.ac.android.reader.comic.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.util.h_2
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.reader.comic.adapter.ComicReaderRollAdapter
import com.qq.ac.android.reader.comic.data.ComicItemDiffCallback
import com.qq.ac.android.reader.comic.ui.delegate.ComicPictureAdapter

open class ComicReaderTeenFragment : ComicReaderFragment() {

    override val logTag: String
        get() = "ComicReaderTeenFragment" + "-" + hashCode()

    /**
     * Registers pagingLoadListener on the new adapter (removed in onDestroy), adds a scroll
     * listener from h_2.a.a and attaches the adapter to recyclerView; the !! relies on the adapter
     * assigned just above.
     */
    override fun onViewInflated() {
        rollAdapter = ComicReaderRollAdapter(requireContext(), ComicItemDiffCallback())
        rollAdapter?.register(Picture::class.java, ComicPictureAdapter(requireActivity(), mViewModel))
        rollAdapter?.addLoadStateListener(pagingLoadListener)
        recyclerView?.addOnScrollListener(h_2.a.a(this, rollAdapter!!))
        recyclerView?.setAdapter(rollAdapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        rollAdapter?.removeLoadStateListener(pagingLoadListener)
    }

    override fun isVideoFeatureEnabled() = false

    override fun observeEvroVik() {
        // no op
    }

    override fun onScrollStateChanged(rv: RecyclerView?, newState: Int) {
        // no op
    }

    override fun onLongPress() {
        // no op
    }

    companion object
}

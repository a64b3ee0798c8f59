package com.bumptech.glide.util

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader

/**
 * Stand-in for a list-preload helper in Glide's package that the app calls only under this
 * shortened name: an adapter that offers its preload providers and count ([b_2]) gets a scroll
 * listener from [a] that preloads the items ahead of the visible ones, which Glide's served
 * RecyclerViewPreloader does.
 */
class h_2 {

    interface b_2<T> {
        fun f(): ListPreloader.PreloadSizeProvider<T>

        fun g(): ListPreloader.PreloadModelProvider<T>

        fun getPreloadSize(): Int
    }

    object a {
        fun <T> a(fragment: Fragment, provider: b_2<T>): RecyclerView.OnScrollListener {
            return RecyclerViewPreloader(fragment, provider.g(), provider.f(), provider.getPreloadSize())
        }
    }
}

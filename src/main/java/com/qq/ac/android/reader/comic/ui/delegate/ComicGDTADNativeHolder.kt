/*
 * Holds a native unified ad view as a list row, exposing it typed as adView so callers need no
 * cast.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.reader.comic.ui.widget.NativeUnifiedAdView

/**
 * Comic页面广点通广告ViewHolder
 */
class ComicGDTADNativeHolder(itemView: NativeUnifiedAdView): RecyclerView.ViewHolder(itemView){

    val adView: NativeUnifiedAdView = itemView
}

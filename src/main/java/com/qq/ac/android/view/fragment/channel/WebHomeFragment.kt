/*
 * Shows a web page in a refreshable, caching web fragment and answers size queries for it.
 * newInstance sets the URL and top padding; onCreate reads channel arguments into a ChannelInfo
 * delegate, and onCreateView then applies the bar height as padding.
 */
package com.qq.ac.android.view.fragment.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dynamic2.ChannelInfo
import app.dynamic2.DynamicSizeInfo
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.fragment.RefreshAndCacheWebFragment

/**
 * web 封装类
 */
open class WebHomeFragment : RefreshAndCacheWebFragment(), DynamicSizeInfo {

    private var homeTagBean: HomeTagBean? = null
    private var tagId: String? = null
    private var delegate: DynamicSizeInfo? = null
    private var comicBarHeight = 0


    companion object {
        /**
         * A null URL becomes an empty string, and the default padding converts 52dp to pixels for
         * the current screen.
         */
        fun newInstance(taskUrl: String?, topBarHeight: Int = ScreenUtils.dpToPx(52f)): WebHomeFragment {
            val fragment = WebHomeFragment()
            fragment.setUrl(taskUrl ?: "")
            fragment.setTopPadding(topBarHeight)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Both casts are non-null, so arguments, when present, must carry both keys.
            homeTagBean = requireArguments().getSerializable("home_tag_bean") as HomeTagBean
            comicBarHeight = requireArguments().getSerializable("comic_bar_height") as Int
            tagId = homeTagBean?.tagId
            delegate = ChannelInfo(tagId ?: "", homeTagBean?.styleInTag)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null)
            // The height read in onCreate applies only when arguments exist.
            setTopPaddingInternal(comicBarHeight)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Without arguments there is no delegate, so type 2, ratio 1, scale 1 and an empty label are
     * used.
     */
    override fun getType(): Int = delegate?.type ?: 2

    override fun getRatio(): Float = delegate?.ratio ?: 1f

    override fun getScale(): Float {
        return delegate?.scale ?: 1f
    }

    /**
     * Falls back to "WebPage" when no tag id was read.
     */
    override val reportPageId: String
        get() = tagId ?: "WebPage"

    override fun getLabel(): String = delegate?.label ?: ""
}

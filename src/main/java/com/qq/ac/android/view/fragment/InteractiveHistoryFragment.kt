package com.qq.ac.android.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

/**
 * The history page's interactive-comic tab. No interactive-comic history is kept, so the page
 * shows the empty state.
 */
class InteractiveHistoryFragment : ComicBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val pageStateView = PageStateView(inflater.context)
        pageStateView.showEmpty(false, 2, getString(StringResourceIds.history_empty_login_tips))
        return pageStateView
    }

    override val reportPageId: String get() {
        return ""
    }
}

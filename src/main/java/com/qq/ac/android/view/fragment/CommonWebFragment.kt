/*
 * Builds the fragment through a factory that passes the URL and the refresh and preload flags to
 * initParams, then sets the page id; by default refresh stays enabled and preload is on.
 */
package com.qq.ac.android.view.fragment

/**
 * Web Fragment
 *
 */
open class CommonWebFragment : RefreshAndCacheWebFragment() {

    companion object {
        fun create(url: String, pageId: String, disableRefresh: Boolean = false, preLoadContent: Boolean = true): CommonWebFragment {
            val fragment = CommonWebFragment()
            fragment.initParams(url, disableRefresh, preLoadContent)
            fragment.setPageId(pageId)
            return fragment
        }
    }
}

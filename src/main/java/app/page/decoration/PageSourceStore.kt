/*
 * Stores each decoration page's source in PageContextCache, keyed by the activity's hashCode.
 * initPageSource fills it once, copying the previous page's source or, failing that, the previous
 * page's id. getPageSource returns "" when nothing is stored or the value is not a String.
 */
package app.page.decoration

import com.qq.ac.android.view.activity.BaseActionBarActivity
import albedor.PageContextCache

/**
 * 各装扮页面来源的存取类
 *
 */
object PageSourceStore {
    private const val PAGE_SOURCE_KEY = "decoration_pf_source"

    fun getPageSource(page: BaseActionBarActivity): String {
        return PageContextCache.getCurPageParam(page.hashCode(), PAGE_SOURCE_KEY) as? String
                ?: ""
    }

    fun initPageSource(page: BaseActionBarActivity) {
        val key = page.hashCode()
        // A stored value that is not a String also reads as empty, so it gets overwritten.
        if (getPageSource(page).isEmpty()) {
            val source = PageContextCache.getPrePageParam(key, PAGE_SOURCE_KEY)
            if (source != null) {
                PageContextCache.setCurPageParam(key, PAGE_SOURCE_KEY, source)
            } else {
                PageContextCache.setCurPageParam(key, PAGE_SOURCE_KEY, PageContextCache.getPageContext(key).getPrePageId())
            }
        }
    }
}

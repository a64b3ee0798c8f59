/*
 * Keeps a page's source tag in PageContextStore under the key decoration_pf_source, keyed by the
 * activity's hashCode.
 */
package app.page.source

import com.qq.ac.android.view.activity.BaseActionBarActivity
import page.PageContextStore

object PageSourceHelper {

    /**
     * Returns an empty string when nothing is stored or when the stored value is not a String.
     */
    fun getPageSource(page: BaseActionBarActivity): String {
        val param = PageContextStore.getCurPageParam(page.hashCode(), "decoration_pf_source")
        return if (param is String) {
            param
        } else ""
    }

    fun savePageSource(page: BaseActionBarActivity) {
        val pageId = page.hashCode()
        val source = getPageSource(page)
        // An existing source is never overwritten; otherwise the previous page's source is
        // inherited, and if that is null, the previous page's id is stored instead.
        if (source.isEmpty()) {
            val prePageSource = PageContextStore.getPrePageParam(pageId, "decoration_pf_source")
            if (prePageSource != null) {
                PageContextStore.setCurPageParam(pageId, "decoration_pf_source", prePageSource)
            } else {
                PageContextStore.setCurPageParam(pageId, "decoration_pf_source", PageContextStore.getContext(pageId).prePageId)
            }
        }
    }
}

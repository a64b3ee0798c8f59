/*
 * Implements FragmentKey for ComicBaseFragment. It builds page ids from the fragment's
 * reportPageId and records or checks report keys that PageParamsUtil keeps for that fragment.
 */
package com.qq.ac.impl

import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.library.util.StringUtil
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.base.FragmentKey

class FragmentReportHelper : FragmentKey {
    override fun buildPageId(fragment: ComicBaseFragment, pageIdSuffix: String?): String {
        return ReportUtil.buildPageId(fragment.reportPageId, pageIdSuffix)
    }

    /**
     * StringUtil.implode combines the strings into one key with "_", the same way
     * containsReportKey builds its key.
     */
    override fun addReportKey(fragment: ComicBaseFragment, vararg permissions: String) {
        PageParamsUtil.add(fragment, StringUtil.implode("_", *permissions))
    }

    /**
     * A key is found only if addReportKey was called on this fragment with arguments that produce
     * the same combined key.
     */
    override fun containsReportKey(fragment: ComicBaseFragment, vararg permissions: String): Boolean {
        return PageParamsUtil.contains(fragment, StringUtil.implode("_", *permissions))
    }
}

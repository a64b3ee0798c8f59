/*
 * Fragment counterpart of the report helpers in ActivityLifecycleImpl: it builds page ids with
 * joinPageMod and tracks reported keys by joining values with "_".
 */
package com.qq.ac.impl

import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.base.FragmentReport

class FragmentReportImpl : FragmentReport {

    override fun buildPageId(fragment: ComicBaseFragment, modId: String?): String {
        return BeaconReportUtil.joinPageMod(fragment.reportPageId, modId)
    }

    /**
     * markReported and isNotReported build the same underscore-joined key, so they refer to one
     * entry for identical values.
     */
    override fun markReported(fragment: ComicBaseFragment, vararg values: String) {
        PageParamsUtil.addAlreadyReportId(fragment, StringFormatUtils2.joinWithSeparator(values, "_"))
    }

    override fun isNotReported(fragment: ComicBaseFragment, vararg values: String): Boolean {
        return PageParamsUtil.isNotAlreadyReported(fragment, StringFormatUtils2.joinWithSeparator(values, "_"))
    }

}

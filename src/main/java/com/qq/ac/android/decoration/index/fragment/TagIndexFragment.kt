/*
 * Supplies the tag-content version of a theme list fragment. It gives a fixed theme source string,
 * reports a click when a theme is selected, and returns a button handler that sends a per-theme
 * report guarded by a key check. Both report paths read iReport, which create sets.
 */
package com.qq.ac.android.decoration.index.fragment

import androidx.activity.ComponentActivity
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.ralratix.beacon.ReportTarget

class TagIndexFragment : SubTabThemeFragment() {

    companion object {
        /**
         * Builds the fragment and assigns the report target and host activity on the new instance,
         * so callers pass neither through a constructor.
         */
        fun create(iReport: ReportTarget, activity: ComponentActivity): TagIndexFragment {
            return TagIndexFragment().also {
                it.iReport = iReport
                it.hostActivity = activity
            }
        }
    }

    override fun getThemeSource(): String {
        return "tag_content"
    }

    override fun onThemeSelected(theme: Theme) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("tag_content")
                .withCategoryName("tag_detail")
                .withExts(theme.themeId.toString())
        )
    }

    override val reportPageId: String get() {
        return ""
    }

    override fun getButtonClickHandler(): ((theme: Theme) -> Unit) = {
        if (iReport.checkIsNeedReport("tagIndex:onItemShow:${it.themeId}")) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("tag_content")
                    .withExts(it.themeId.toString())
            )
            iReport.addAlreadyReportId("tagIndex:onItemShow:${it.themeId}")
        }
    }
}

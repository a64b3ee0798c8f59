/*
 * Shows the themes for one tag tab, filtered from theme data held in a DecorationThemeModel that
 * is scoped to the host activity. newInstance supplies the report target and activity, onCreate
 * starts observing the model, and binding the list asks the model to load themes if needed. Each
 * data update or selectTab call rebuilds the visible list from themes whose tags match the
 * selected tab name. Wear-state events refresh only the affected rows, and clicks and tag taps are
 * reported through BeaconReportUtil.
 */
package com.qq.ac.android.decoration.index.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.decoration.model.DecorationThemeModel
import com.qq.ac.android.decoration.netapi.data.DecorationTag
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelFactory
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.ralratix.beacon.ReportTarget

open class SubTabThemeFragment: SubTabFragment() {
    companion object {
        fun newInstance(iReport: ReportTarget, activity: ComponentActivity): SubTabThemeFragment {
            val fragment = SubTabThemeFragment()
            fragment.iReport = iReport
            fragment.hostActivity = activity
            return fragment
        }
    }

    var hostActivity: ComponentActivity? = null
    private var tabName: String? = null
    /**
     * Built once, on first access, using the attached activity when newInstance was not given one,
     * so fragments of the same activity get the same model; if neither activity exists at that
     * moment, it stays null for the fragment's life.
     */
    private val themeModel: DecorationThemeModel? by lazy {
        if (hostActivity == null) {
            hostActivity = activity
        }
        hostActivity?.let {
            ViewModelProvider(
                it,
                ShareViewModelFactory.instance
            )[DecorationThemeModel::class.java]
        }
    }

    override fun getThemeSource() = "theme_content"
    override val reportPageId: String
        get() = ""
    override fun getOnBindDone(): () -> Unit = {
            themeModel?.loadThemeDecorationIfNeeded()
        }

    /**
     * The tab name is stored even when no themes have arrived yet, so the observer can build the
     * list once data lands, since it only needs tabName to be non-empty.
     */
    fun selectTab(tab: String) {
        tabName = tab
        if (themeModel?.themeDecorationLiveData?.value?.data?.themes.isNullOrEmpty()) {
            return
        }
        refreshThemeList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeThemeData()
    }

    private fun observeThemeData() {
        // Bound to the fragment's lifecycle rather than the activity's.
        themeModel?.themeDecorationLiveData?.observe(this) {
            if (it.data?.themes != null && !TextUtils.isEmpty(tabName)) {
                refreshThemeList()
            }
            userAccount = it.data?.userAccount
        }
        // The event carries the ids of themes whose wear state changed, and only rows holding a
        // Theme with one of those ids are rebound.
        themeModel?.wearStateEvent?.observe(this) { ids ->
            for (i in adapter.items.indices) {
                if (adapter.items[i] is Theme) {
                    val theme = adapter.items[i] as Theme
                    if (ids.contains(theme.themeId)) {
                        adapter.notifyItemChanged(i)
                    }
                }
            }
            themeModel?.wearStateEvent?.resetValue()
        }
    }

    private fun refreshThemeList() {
        val list = mutableListOf<Theme>()
        // A theme is added once for each of its tags that matches tabName while showItem() holds,
        // so a theme with two tags both named like the tab would appear twice.
        themeModel?.themeDecorationLiveData?.value?.data?.themes?.forEach { item ->
            item.tags?.forEach { tag ->
                if (item.showItem() && tag.tagName == tabName) {
                    list.add(item)
                }
            }
        }
        adapter.submitList(list)
    }

    override fun onThemeSelected(theme: Theme) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("theme_content")
                .withCategoryName("theme_detail")
                .withExts(theme.themeId.toString()))
    }

    /**
     * Reports a module event at most once per theme id for this report target: after theme 42 is
     * reported, the key "theme:onItemShow:42" is recorded and later calls for 42 are skipped.
     */
    override fun getButtonClickHandler(): (Theme) -> Unit = {
            val alreadyReportKey = "${"theme:onItemShow:"}${it.themeId}"
            if (iReport.checkIsNeedReport(alreadyReportKey)) {
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("theme_content")
                        .withExts(it.themeId.toString()))
                iReport.addAlreadyReportId(alreadyReportKey)
            }
        }

    override fun createTagClickHandler(): (DecorationTag?, Long?) -> Unit = { tag, time ->
            // Tapping the topic tag of the tab already shown neither jumps nor reports
            if (tabName != tag?.tagName || tag?.action?.name != "decoration/theme/topic") {
                // When a tag has no action there is no jump, but the click is still reported.
                tag?.action?.let { PubJumpType.startToJump(requireActivity(), it, null, null) }
                BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("theme_tag")
                    .withExts(time.toString(), tag?.tagName)
                    .withViewAction(tag?.action))
            }
        }

}

/*
 * Shows a tabbed screen of web pages, one tab and one pager page per config entry passed in the
 * intent. onNewCreate reads the extras into configList and tabIndex, then builds the tab strip and
 * the ViewPager from that same list, so tab index, pager position and config index always line up.
 * tabIndex tracks the selected page: swipes update it through the page listener, and tab clicks go
 * through selectTab. The page report id comes from the current fragment's report target via the
 * adapter, and welfare-event configs are pushed to PromotionConfigManager whenever their page
 * becomes selected.
 */
package com.qq.ac.android.view.activity.web

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.ralratix.beacon.ReportTarget
import app.res2.ColorRes2
import app.tabs.TabInfo
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.bean.UrlConfig
import com.qq.ac.android.databinding.ActivityWebTabBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.dp
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.CommonWebFragment
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter
import com.qq.ac.android.view.tablayout.TopTabImageView
import com.qq.ac.android.view.tablayout.TopTabTitleView
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import kotlin.Pair
import promotion.config.PromotionConfigManager

class WebTabActivity : BaseActionBarActivity() {
    private val configList: ArrayList<UrlConfig.Config> = ArrayList()
    private var tabIndex = 0
    private var refer: String? = null
    private var contextId: String? = null
    private var pagerAdapter: WebPagerAdapter? = null
    private val binding by lazy { ActivityWebTabBinding.inflate(LayoutInflater.from(this)) }


    /**
     * Falls back to an empty string while pagerAdapter is still null or has no current report
     * target.
     */
    override val reportPageId: String get() {
        return currentPageInfo?.reportPageId ?: ""
    }

    private val currentPageInfo: ReportTarget?
            get() = pagerAdapter?.getCurrentReportTarget()

    override val reportPageRefer: String get() {
        return refer ?: super.reportPageRefer
    }

    override fun getReportContextId(): String? {
        return contextId ?: super.getReportContextId()
    }

    /**
     * readIntentExtras must run before initView, because setupTabLayout and initViewPager both
     * read configList and tabIndex.
     */
    override fun onNewCreate(bundle: Bundle?) {
        setContentView(binding.root)
        readIntentExtras()
        initView()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .navigationBarColor(ColorRes2.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    private fun readIntentExtras() {
        (intent.getSerializableExtra("KEY_CONFIG_LIST") as? ArrayList<UrlConfig.Config>)?.let {
            configList.addAll(it)
        }
        // The extra is a 1-based string, so "3" becomes index 2; a missing extra gives 0.
        tabIndex = intent.getStringExtra("KEY_TAB_KEY")?.toInt()?.minus(1) ?: 0
        // Out-of-range values reset to the first tab: "0" gives -1, which becomes 0. An empty
        // configList also always ends at 0.
        if (tabIndex >= configList.size || tabIndex < 0) {
            tabIndex = 0
        }
        refer = intent.getStringExtra("refer")
        contextId = intent.getStringExtra("context_id")
    }

    private fun initView() {
        binding.backLayout.setOnClickListener { onBackPressed() }
        setupTabLayout()
        initViewPager()
    }

    private fun setupTabLayout() {
        binding.tabLayout.setTabLeftMargin(16)
        val tabInfoList = ArrayList<TabInfo>()
        // Entries with a non-empty pic get a network image tab; the rest get a plain title tab.
        configList.forEachIndexed { _, config ->
            val hasPic = !config.pic.isNullOrEmpty()
            tabInfoList.add(
                if (hasPic) TabInfo.newNetImage(config.pic, config.name)
                else TabInfo.newTitle(config.name)
            )
        }
        binding.tabLayout.selectIndex(tabIndex).setTabs(
            tabInfoList,
            1.2F,
            { dynTabView, isSelected ->
                if (dynTabView is TopTabTitleView) {
                    if (isSelected) {
                        dynTabView.setTextSize(16f)
                    } else {
                        dynTabView.setTextSize(14f)
                    }
                    dynTabView.setMin(14f)
                    dynTabView.setMax(16f)
                }
                dynTabView.useMiniStyle = true
            },
            { tabItem, _ ->
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    leftMargin = 20.dp
                    gravity = Gravity.BOTTOM
                    // Image tabs get a fixed 64dp image width and a 14dp left margin in place of
                    // the default 20dp.
                    if (tabItem is TopTabImageView) {
                        tabItem.updateImageLayoutParams {
                            width = 64.dp
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                            bottomMargin = 2.dp
                        }
                        leftMargin = 14.dp
                    }
                }
            }
        ).bindViewPager(binding.viewpager)
        // The first page needs its welfare check here, because the page listener is added only
        // after the pager's initial item is set, so it never fires for that page.
        handleWelfare(configList.getOrNull(tabIndex))
        configList.forEachIndexed { index, config ->
            this.binding.tabLayout.setRedPoint(index, config.checkHasRedPoint())
            // Routing clicks through selectTab means only tab clicks are reported, while swipes
            // are not.
            binding.tabLayout.setTabClickListener(index) { selectTab(index) }
        }
    }

    private fun initViewPager() {
        initPagerAdapter()
        binding.viewpager.adapter = pagerAdapter
        // Keeps one neighbouring page on each side alive, so the adjacent web fragments stay
        // loaded.
        binding.viewpager.offscreenPageLimit = 1
        binding.viewpager.currentItem = tabIndex
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps tabIndex in sync after swipes as well, which the equality check in selectTab
            // relies on.
            override fun onPageSelected(position: Int) {
                tabIndex = position
                handleWelfare(configList.getOrNull(tabIndex))
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initPagerAdapter() {
        pagerAdapter = WebPagerAdapter(this, this.supportFragmentManager)
        // Each pair holds the page url and its pageId, with a null pageId turned into an empty
        // string.
        val dataList = mutableListOf<Pair<String, String>>()
        configList.forEach { config ->
            dataList.add(Pair(config.url, config.pageId ?: ""))
        }
        pagerAdapter?.setDataList(dataList)
    }

    private fun selectTab(index: Int) {
        // Clicking the tab that is already selected does nothing and sends no report.
        if (tabIndex == index) {
            return
        }

        // Changing the pager item triggers onPageSelected, which updates tabIndex and runs the
        // welfare check. The report below uses whatever currentPageInfo returns after this switch.
        this.binding.viewpager.currentItem = index

        //埋点上报
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(currentPageInfo)
                .withEventType("wait_tab")
                .withCategoryName("dynamic")
        )
    }

    /**
     * Notifies SilentCallMonitor of each user interaction before the default handling runs.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Only non-null configs flagged as welfare events are applied. Other pages leave the
     * previously set config in place.
     */
    private fun handleWelfare(config: UrlConfig.Config?) {
        if (config != null && config.isWelfareEvent) {
            PromotionConfigManager.setWelfareEventConfig(config)
        }
    }

    private inner class WebPagerAdapter constructor(context: Context, fragmentManager: FragmentManager) :
        AbsFragmentStatePagerAdapter<Pair<String, String>>(context, fragmentManager) {
        /**
         * Each pair becomes a CommonWebFragment built from its url and pageId, with the fragment's
         * top layout kept visible.
         */
        override fun createFragmentInfo(itemData: Pair<String, String>): AbsFragmentStatePagerAdapter.FragmentInfo {
            val fragmentInfo = AbsFragmentStatePagerAdapter.FragmentInfo()
            val fragment = CommonWebFragment.create(
                itemData.first, itemData.second
            )
            fragment.setTopLayoutHidden(false)
            fragmentInfo.fragment = fragment

            return fragmentInfo
        }
    }
}

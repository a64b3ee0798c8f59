/*
 * A horizontal tab strip above a ViewPager: the first non-null tab list given to setData builds
 * one fragment per tab, the indicator titles and the pager adapter, and later calls only update
 * the layer type. Selecting a page scrolls the strip, reports a tab click and resizes the pager,
 * giving H5 pages a fixed height and all other pages 0. As an ExposureReportable, it reports its
 * tab list as module exposure, and reportExposure forwards to the visible WelroTorTabFragment. The
 * fragments list, the tabs list and the pager positions share one index.
 */
package com.qq.ac.android.welrotor

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.dynamicview.ExposureReportable
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.databinding.LayoutWelroTorTabPagerIndicateBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.WeexWebFragment
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import kotlin.math.max
import app.log.LogsManager

class WelroTorTabPagerIndicate : HomeItemBaseView<ArrayList<HomeWelroTorResponse.WelroTorTab>?, Any>,
    ExposureReportable {

    companion object {
        private const val TAG = "WelroTorTabPagerIndicate"
    }

    /**
     * Assigned only after the first setup finishes, so it stays null until then and lookups on it
     * fall back to an empty title.
     */
    private var tabs: ArrayList<HomeWelroTorResponse.WelroTorTab>? = null

    /**
     * Nothing in this class changes it, so the indicator always binds with page 0 as the initial
     * page.
     */
    private var currentIndex = 0
    private var binding: LayoutWelroTorTabPagerIndicateBinding
    /**
     * Filled only by addTabs, in tab order, so position n here is tab n and pager page n.
     */
    private val fragments = ArrayList<Fragment>()
    private var isFirstLoad = true

    // 计算H5页面高度 = 屏幕高度 - 248dp
    private val h5PageHeight: Int = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(248f)

    /**
     * Each constructor must assign binding because the property has no initializer; inflating with
     * attach true adds the layout to this view.
     */
    constructor(context: Context) : super(context) {
        binding = LayoutWelroTorTabPagerIndicateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutWelroTorTabPagerIndicateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initPageListener() {
        binding.viewpage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Pages 0 to 2 scroll the strip back to its start; from page 3 it scrolls to x
                // 1000, which HorizontalScrollView clamps to its farthest scroll position.
                if (position > 2) {
                    binding.horizontalScrollView.scrollTo(1000, 0)
                } else {
                    binding.horizontalScrollView.scrollTo(0, 0)
                }

                // 上报标签切换
                reportTab(position)
                // 更新Viewpager的高度
                updateFixedHeight(position)
            }
        })
    }


    /**
     * 创建Fragment
     * H5标签创建WeexWebFragment，其余创建VClubTabFragment
     */
    private fun createFragment(tab: HomeWelroTorResponse.WelroTorTab): Fragment {
        // The MODULE_ID and CHANNEL_ID keys must match what WelroTorTabFragment.readArguments reads.
        val fragment: Fragment
        if (tab.isH5Page()) {
            fragment = WeexWebFragment.create(tab.sourceUrl)
        } else {
            fragment = WelroTorTabFragment()
            val bundle = Bundle()
            // The fixed module id becomes the child's reportPageId, and the tab id becomes the
            // channel whose data it loads.
            bundle.putString("MODULE_ID", "WelroTorPage")
            bundle.putString("CHANNEL_ID", tab.tabId)
            fragment.arguments = bundle
        }
        return fragment
    }

    /**
     * 初始化ViewPager
     * 设置Adapter并延迟设置初始高度
     */
    private fun initViewPager() {
        // The view must be created with an AppCompatActivity context; any other context throws a
        // ClassCastException here. The pager uses that activity's supportFragmentManager.
        val context = context as AppCompatActivity
        // 设置ViewPager的预加载页面数
        binding.viewpage.offscreenPageLimit = max(1, fragments.size)

        // 设置ViewPager的Adapter
        binding.viewpage.adapter = VpcenterViewPagerAdapter(context.supportFragmentManager, fragments)

        // 延迟一小段时间后设置初始高度
        binding.viewpage.postDelayed({
            setInitialHeight()
        }, 100)
    }

    /**
     * 设置初始高度
     */
    private fun setInitialHeight() {
        updateFixedHeight(0)
    }

    /**
     * 添加标签项
     * 遍历tabs列表，创建Fragment并收集标题
     */
    private fun addTabs(list: ArrayList<HomeWelroTorResponse.WelroTorTab>) {
        val titles = ArrayList<CharSequence>()

        list.forEach { tab ->
            // 添加标题
            titles.add(tab.title ?: "")

            // 创建对应的Fragment
            val fragment = createFragment(tab)
            fragments.add(fragment)
        }

        // 设置指示器标题
        setIndicatorTitles(titles)
    }

    /**
     * 根据当前tab设置Viewpager的高度
     */
    private fun updateFixedHeight(position: Int) {
        // 检查fragments是否为空或position是否有效
        if (fragments.isEmpty() || position < 0 || position >= fragments.size) {
            LogsManager.warn(TAG, "loadData: Invalid position $position, fragments size: ${fragments.size}")
            return
        }
        
        val fragment = fragments[position]
        when (fragment) {
            is WelroTorTabFragment -> {
                binding.viewpage.setFixedHeight(0)
            }

            is WeexWebFragment -> {
                binding.viewpage.setFixedHeight(h5PageHeight)
            }

            else -> {
                binding.viewpage.setFixedHeight(0)
            }
        }
    }

    /**
     * 上报标签点击事件
     */
    private fun reportTab(position: Int) {
        // A null tabs list or null title reports an empty category.
        val categoryName = tabs?.get(position)?.title ?: ""
        val builder = ReportBuilder()
            .withPageInfo(page)
            .withEventType("v_tab")
            .withCategory(categoryName)
        BeaconReportUtil.reportPageClick(builder)
    }

    /**
     * 更新布局类型
     */
    private fun updateLayerType() {
        // Below API 28 the layer type is reset to none on every non-null setData; on API 28 and
        // later it is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }

    /**
     * 设置指示器标题并绑定ViewPager
     */
    private fun setIndicatorTitles(list: ArrayList<CharSequence>) {
        // 设置指示器标题
        binding.indicator.setIndicates(ScreenUtils.dpToPx(45f), *list.toTypedArray())

        // 绑定ViewPager
        binding.indicator.bindViewPager(binding.viewpage, currentIndex)
    }

    /**
     * 上报标签曝光
     */
    override fun onExposureReport(exposureReportListener: Any?) {
        LogsManager.debug(TAG, "checkExposure -- ${exposureReportListener}")
        // Before setup, tabs is null, so the reporter receives no tab list.
        ExposureReporter.reportExposureList(exposureReportListener, this, tabs)
    }

    /**
     * 模块曝光检查，只记录日志
     */
    override fun onExposureChanged(beforeData: Any?, isFromDataExposure: Boolean) {
        LogsManager.debug(TAG, "checkModuleExposure -- ${beforeData}, isFromDataExposure = ${isFromDataExposure}")
    }
    
    /**
     * 主动触发当前显示的VClubTabFragment的曝光上报
     */
    override fun reportExposure(moduleId: Any?, moduleIndex: Any?) {
        if (fragments.isNotEmpty()) {
            // The visible page is taken from the pager, not from currentIndex; H5 and other
            // non-native pages report nothing here.
            val currentItem = binding.viewpage.currentItem
            val currentFragment = fragments[currentItem]

            
            if (currentFragment is WelroTorTabFragment) {
                currentFragment.reportExposure()
            }
        }
    }

    // 实现ExposureReportable接口的方法
    override fun getExposureSubModuleId(): String? {
        return ""
    }

    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        return null
    }

    // The strip keeps no extra report values, as it keeps no children data.
    override fun getExposureExt(): List<String>? {
        return null
    }
    
    override fun getExposureModuleId(): String? {
        return moduleId
    }
    
    override fun setExposureModuleId(moduleId: String) {
        this.moduleId = moduleId
    }
    
    override fun getExposureModuleIndex(): Int {
        return this.moduleIndex
    }
    
    override fun setExposureModuleIndex(exposureModuleIndex: Int) {
        this.moduleIndex = exposureModuleIndex
    }
    
    override fun getExposureModuleReport(): Any? {
        // The module report is the page value from the base view.
        return this.page
    }
    
    /**
     * The index within the module is not stored.
     */
    override fun setExposureIndexInModule(exposureIndexInModule: Int) {
    }

    override fun setData(tabList: ArrayList<HomeWelroTorResponse.WelroTorTab>?) {
        // A null list returns before isFirstLoad is touched, so a later non-null list can still do
        // the first build.
        if (tabList == null) {
            return
        }
        // 更新布局类型
        updateLayerType()
        if (isFirstLoad) {
            // Cleared before building, so a repeated call cannot add a second set of fragments to
            // the same pager.
            isFirstLoad = false
            addTabs(tabList)
            initViewPager()
            // Attached after the adapter is set, so later page selections report the tab and
            // resize the pager.
            initPageListener()
            tabs = tabList
        }
    }
}

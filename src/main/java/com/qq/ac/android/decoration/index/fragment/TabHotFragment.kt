/*
 * Shows the hot decoration tab: a tab strip above a ViewPager that holds one SubTabHotFragment
 * page per hot tab from DecorationTabModel. The view model is shared at activity scope, and the
 * refresh and load calls made here feed LiveData that is observed for the life of this fragment's
 * view. onCreateView must inflate the binding before initView and observeData run, because both
 * use it. The fragment may also pop up a discount dialog or an expiry dialog, and each one is
 * limited to once per calendar day by a timestamp stored in EasySharedPreferences.
 */
package com.qq.ac.android.decoration.index.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ralratix.beacon.ReportTarget
import app.res4.ColorResources
import app.resource3.Resource
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.decoration.databinding.TabIndexHotBinding
import com.qq.ac.android.decoration.dialog.DiscountDialog
import com.qq.ac.android.decoration.dialog.ExpireDialog
import com.qq.ac.android.decoration.manager.bean.ExpireTheme
import com.qq.ac.android.decoration.model.DecorationTabModel
import com.qq.ac.android.decoration.netapi.data.DiscountInfo
import com.qq.ac.android.decoration.netapi.data.HotDecoration
import com.qq.ac.android.decoration.netapi.data.HotTabData
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

class TabHotFragment : ComicBaseFragment() {

    private lateinit var binding: TabIndexHotBinding
    /**
     * Lazy, so requireActivity is only called after the fragment is attached; an activity-scoped
     * provider gives every fragment of that activity the same DecorationTabModel.
     */
    private val modelLazy = lazy {
        ViewModelProvider(requireActivity()).get(DecorationTabModel::class.java)
    }
    val model get() = modelLazy.value

    /**
     * Replaced on each successful load and becomes null if the response has no tab data; lookups
     * through it then give null names and ids.
     */
    private var hotTabs: ArrayList<HotTabData>? = arrayListOf()

    /**
     * Set only through newInstance and passed only to the first page.
     */
    private var tabId: Long? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TabIndexHotBinding.inflate(inflater, container, false)
        initView()
        observeData()
        return binding.root
    }

    override val reportPageId: String get() = ""

    override fun onShow() {
        super.onShow()
        // Reloads task center info every time the fragment is shown, on top of the first load in
        // observeData.
        model.loadTaskCenterInfo()
    }

    private fun initView() {
        val adapter = HotPagerAdapter(childFragmentManager)
        with(binding.viewPager) {
            setAdapter(adapter)
        }
        with(binding.tabLayout) {
            textColor = this@TabHotFragment.resources.getColor(ColorResources.text_color_3)
            lottieFile = "lottie/tab_indicate/home_rank_tab_indicate_red.json"
            textSelectColor = Color.parseColor("#FF420B")
            textSize = toInt(12)
            typeModel = 1
            tabPaddingStart = toInt(28)
            // A tab click moves the pager, and onPageSelected then selects the tab again, so the
            // strip and pager stay in step whichever one the user touches.
            setTabClick { position, _ ->
                binding.viewPager.currentItem = position
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The category is null when no tab list is held.
                val category = hotTabs?.get(position)?.name
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("hot_channel_tab")
                        .withCategory(category)
                )
                binding.tabLayout.selectTab(position, true)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2{
            override fun onRetry() {
                // The retry button appears in the error state set by onHotDataChanged, and it
                // repeats the same refresh.
                model.refreshHotDecoration()
            }
        })
    }

    private fun observeData() {
        model.refreshHotDecoration()
        model.loadTaskCenterInfo()
        // 优惠券的消息提醒
        if (LoginManager.isLoggedIn()) {
            // The value is epoch milliseconds, and the default 0 is not today, so a first run
            // fetches discount info.
            val discountShowTIme = EasySharedPreferences.INSTANCE.get("DISCOUNT_DIALOG_SHOW_TIME", 0L)
            // Only one of the two requests is made: discount info if that dialog has not been
            // shown today, otherwise the expiring theme.
            if (!DateUtils.isToday(discountShowTIme)) {
                model.loadThemeDiscountInfo()
            } else {
                model.loadExpireTheme()
            }
        }
        // LiveData sends its latest value when the observer becomes active, so results of the
        // requests started above are not missed.
        model.discountLiveData.observe(viewLifecycleOwner) {
            onDiscountResult(it)
        }
        model.hotDecorationLiveData.observe(viewLifecycleOwner){
            onHotDataChanged(it)
        }
        model.expireThemeLiveData.observe(viewLifecycleOwner) {
            showExpireDialog(it)
        }
    }

    private fun showExpireDialog(expireTheme: ExpireTheme?) {
        if (expireTheme == null) return
        val showTime = EasySharedPreferences.INSTANCE.get("EXPIRE_DIALOG_SHOW_TIME", 0L)
        // The timestamp is written before the host check below, so the day counts as used even
        // when no dialog appears.
        if (DateUtils.isToday(showTime)) return
        EasySharedPreferences.INSTANCE.put(
                "EXPIRE_DIALOG_SHOW_TIME",
            System.currentTimeMillis()
        )
        // The dialog is shown only when the host is a BaseActionBarActivity.
        mActivity?.let { act ->
            if (act is BaseActionBarActivity) {
                val expireDialog = ExpireDialog().apply {
                        setPicUrl(expireTheme.coverUrl ?: "")
                        setExpireTime(expireTheme.expireText)
                        setThemeId(expireTheme.themeId ?: "")
                        setExpireDesc(expireTheme.title ?: "")
                        setButtonText(expireTheme.buttonText ?: "")
                        setAction(expireTheme.action)
                    }
                expireDialog.show(
                    act.supportFragmentManager,
                    ""
                )
            }
        }
        // Runs whether or not a dialog was shown.
        model.clearExpireTheme()
    }

    private fun onHotDataChanged(resource: Resource<HotDecoration>){
        when (resource.status) {
            Status.LOADING -> {
                binding.pageState.showLoading(false)
            }
            Status.SUCCESS -> {
                binding.pageState.hideAllStates()
                hotTabs = resource.data?.tab?.hot
                // The tab strip appears only with at least two tabs; with one tab or none, only
                // the pager shows.
                if ((hotTabs?.size?:0) > 1) {
                    binding.tabLayout.isVisible = true
                    // Keeps the selection across a reload: if the user is on index 2, the tabs are
                    // rebuilt and index 2 is selected again. A negative index, meaning no
                    // selection, becomes 0.
                    var currentPosition = binding.tabLayout.selectIndex
                    currentPosition = if(currentPosition<0) 0 else currentPosition
                    binding.tabLayout.removeAllTabs()
                    hotTabs?.forEach {
                        binding.tabLayout.addTab(it.name ?: "")
                    }
                    binding.tabLayout.selectTab(currentPosition)
                } else {
                    binding.tabLayout.isVisible = false
                }
            }
            Status.ERROR -> {
                binding.pageState.showError(false)
            }
        }
        // Runs for every status, so the pager reads getCount again, and getCount comes from the
        // LiveData value.
        binding.viewPager.adapter?.notifyDataSetChanged()
    }

    private fun onDiscountResult(resource: Resource<DiscountInfo>) {
        // Checked again because an observer can receive a cached value again, for example when the
        // view is recreated.
        if (DateUtils.isToday(EasySharedPreferences.INSTANCE.get("DISCOUNT_DIALOG_SHOW_TIME", 0L))) return
        if (resource.status == Status.SUCCESS) {
            // The timestamp is stored only when discount data is present, so an empty response
            // leaves the daily check open for a later try.
            resource.data?.discountData?.let {
                EasySharedPreferences.INSTANCE.put(
                        "DISCOUNT_DIALOG_SHOW_TIME",
                    System.currentTimeMillis()
                )
                DiscountDialog.newInstance(requireActivity(), it)
                    .show(requireActivity().supportFragmentManager, "DiscountDialog")
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("theme_discount_popup")
                        .withExts(it.type?.toString(), it.discount)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (binding.viewPager.adapter as? HotPagerAdapter)?.fragments?.let {
            it[binding.viewPager.currentItem]?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private inner class HotPagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {
        /**
         * Holds only pages built by getItem, keyed by position. Pages that
         * FragmentStatePagerAdapter restores from saved state skip getItem and are not in the map.
         */
        val fragments = HashMap<Int, Fragment>()

        /**
         * The count comes from the LiveData value rather than hotTabs, though both are read from
         * the same response.
         */
        override fun getCount() = model.hotDecorationLiveData.value?.data?.tab?.hot?.size ?: 0

        override fun getItem(position: Int): Fragment {
            return SubTabHotFragment.create(
                    iReport,
                hotTabs?.get(position)?.id ?: "",
                if (position == 0) tabId else null
            ).also {
                fragments[position] = it
            }
        }
    }

    companion object {
        fun newInstance(
                iReport: ReportTarget,
            tabId: Long?
        ): TabHotFragment {
            // tabId and iReport are set as properties on the new instance, not placed in an
            // arguments Bundle.
            return TabHotFragment().also {
                it.tabId = tabId
                it.iReport = iReport
            }
        }
    }
}

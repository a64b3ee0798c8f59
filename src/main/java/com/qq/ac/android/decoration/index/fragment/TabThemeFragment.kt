/*
 * Shows a decoration theme tab: up to two tag tabs, an expand button that opens a list of every
 * tag, and a one-page pager of SubTabThemeFragment. Tags come first from the "THEME_TAG" argument
 * and later from each successful hot-decoration emission, which rebuilds the tabs and selects the
 * first. Choosing a tag from a tab or from the list goes through selectTab. It keeps
 * themeTagItemList, currentTab, the two tabs and the list rows in step, then sends the tag name to
 * each pager page created so far. The theme-decoration LiveData only drives the page-state view.
 */
package com.qq.ac.android.decoration.index.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.ralratix.beacon.ReportTarget
import app.res4.DrawableRes2
import app.res4.LayoutIds
import app.res4.ResourceIds
import app.resource3.Resource
import com.qq.ac.android.decoration.databinding.TabIndexThemeBinding
import com.qq.ac.android.decoration.databinding.ViewThemeListBinding
import com.qq.ac.android.decoration.index.delegate.ThemeTagAdapter
import com.qq.ac.android.decoration.model.DecorationTabModel
import com.qq.ac.android.decoration.model.DecorationThemeModel
import com.qq.ac.android.decoration.netapi.data.HotDecoration
import com.qq.ac.android.decoration.netapi.data.ThemeTag
import com.qq.ac.android.decoration.netapi.data.ThemeTagItem
import com.qq.ac.android.decoration.view.AutoLineFeedLayoutManager
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelFactory
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import view.touch.TouchSwipeListener

class TabThemeFragment : ComicBaseFragment() {

    override val reportPageId: String get() = ""

    companion object {

        /**
         * The tag travels as a serializable argument under "THEME_TAG" and is read back in
         * readThemeTagArgument; a null tag is stored and simply skipped when read.
         */
        fun createFragment(reportTarget: ReportTarget, themeTag: ThemeTag?): TabThemeFragment {
            return TabThemeFragment().apply {
                iReport = reportTarget
                val bundle = Bundle()
                bundle.putSerializable("THEME_TAG", themeTag)
                arguments = bundle
            }
        }
    }

    /**
     * Scoped to the activity with the shared factory, so the load state is shared with other
     * fragments of the same activity.
     */
    private val themeModel by lazy {
        ViewModelProvider(requireActivity(), ShareViewModelFactory.instance).get(DecorationThemeModel::class.java)
    }

    private val hotModel by lazy {
        ViewModelProvider(requireActivity()).get(DecorationTabModel::class.java)
    }

    /**
     * Index into themeTagItemList; it can point past the end after the list is rebuilt smaller,
     * which selectTab repairs.
     */
    private var currentTab = 0  // default checked first one

    /**
     * New tags come first, then other tags; indexes 0 and 1 are mirrored by tab1 and tab2, and
     * every index appears in the expanded list.
     */
    private val themeTagItemList = arrayListOf<ThemeTagItem>()

    /**
     * Inflates the stub on first access, so reading packUpView or recyclerView is enough to create
     * the list view.
     */
    private val themeListViewBinding by lazy {
        binding.themeListLayout.setLayoutResource(LayoutIds.view_theme_list)
        ViewThemeListBinding.bind(binding.themeListLayout.inflate())
    }
    private val packUpView
        get() = themeListViewBinding.packUp
    private val recyclerView
        get() = themeListViewBinding.recyclerView

    private lateinit var binding: TabIndexThemeBinding

    /**
     * Deselecting before selecting makes a same-index call end selected: with currentTab 0,
     * selectTab(0, false) clears item 0 and then sets it again. If currentTab no longer fits the
     * list, it is reset to index first so the deselect cannot go out of range.
     */
    private fun selectTab(index: Int, fromListener: Boolean) {
        if (isTabIndexInvalid(index)) return
        if (isTabIndexInvalid(currentTab)) currentTab = index
        // step 1. 处理selected状态，注意不要丢失。
        themeTagItemList[currentTab].isSelected = false
        themeTagItemList[index].isSelected = true
        // Only list clicks notify rows here, since touching recyclerView would otherwise inflate
        // the stub; tab clicks leave the list to be refreshed the next time it is shown.
        if (fromListener) {
            recyclerView.adapter?.notifyItemChanged(currentTab)
            recyclerView.adapter?.notifyItemChanged(index)
        }
        // step 1.1 处理tab的selected状态
        if (currentTab == 0 || index == 0) {
            binding.tab1.isSelected = themeTagItemList[0].isSelected
        }
        if (currentTab == 1 || index == 1) {
            binding.tab2.isSelected = themeTagItemList[1].isSelected
        }
        // step 2. 更新title
        currentTab = index
        binding.themeTitle.text = resources.getString(ResourceIds.theme_title_str, themeTagItemList[index].tagName)
        // step 3. 调用子fragment
        (binding.viewPager.adapter as TabThemeItemAdapter).fragments.forEach {
            it.value.selectTab(themeTagItemList[index].tagName)
        }
    }

    /**
     * True for an empty list or any index outside 0 until size minus 1.
     */
    private fun isTabIndexInvalid(index: Int): Boolean {
        return themeTagItemList.isEmpty() || index < 0 || index >= themeTagItemList.size
    }

    private fun bindTabItem(tabTextView: TextView, item: ThemeTagItem) {
        tabTextView.visibility = View.VISIBLE
        tabTextView.text = item.tagName
        // A zero resource clears the end drawable, so a reused tab loses an old "new" marker.
        tabTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (item.isNew) DrawableRes2.icon_new_tag else 0, 0)
        tabTextView.isSelected = item.isSelected
    }

    private fun updateTabs() {
        // The group is shown first so that a later non-empty list undoes the GONE set for an empty
        // one.
        binding.groupTab.visibility = View.VISIBLE
        when (themeTagItemList.size) {
            0 -> binding.groupTab.visibility = View.GONE
            1 -> {
                binding.tab2.visibility = View.GONE
                binding.expand.visibility = View.GONE
                bindTabItem(binding.tab1, themeTagItemList[0])
            }
            2 -> {
                binding.expand.visibility = View.GONE
                bindTabItem(binding.tab1, themeTagItemList[0])
                bindTabItem(binding.tab2, themeTagItemList[1])
            }
            else -> {
                // 超过两个了，其余的在展开列表中显示
                binding.expand.visibility = View.VISIBLE
                bindTabItem(binding.tab1, themeTagItemList[0])
                bindTabItem(binding.tab2, themeTagItemList[1])
            }
        }
        // Listeners are reset on every rebuild; tapping the tab that is already current does
        // nothing and sends no report.
        binding.tab1.setOnClickListener {
            if (currentTab == 0) return@setOnClickListener
            selectTab(0, false)
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(iReport).withEventType("theme_channel_tab").withCategory(binding.tab1.text?.toString() ?: ""))
        }
        binding.tab2.setOnClickListener {
            if (currentTab == 1) return@setOnClickListener
            selectTab(1, false)
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(iReport).withEventType("theme_channel_tab").withCategory(binding.tab2.text?.toString() ?: ""))
        }
        binding.expand.setOnClickListener {
            showThemeTagList()
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(iReport).withEventType("theme_channel_tab").withCategory("extend"))
        }
        // A rebuild of the tabs refreshes the expanded list with the new items when it is open.
        if (binding.themeListLayout.parent == null && themeListViewBinding.root.visibility == View.VISIBLE) {
            showThemeTagList()
        }
    }

    private fun readThemeTagArgument() {
        val bundle = arguments
        if (bundle != null) {
            // Without a stored tag the list is left as it is, and updateTabs then hides the tab
            // group if it is empty.
            val themeTag = bundle.getSerializable("THEME_TAG")
            if (themeTag != null) {
                setThemeTags(themeTag as ThemeTag)
            }
        }
    }

    private fun observeViewModels() {
        // A load is requested before observing; the hot-decoration model gets no load call here
        // and relies on whatever its activity-scoped LiveData holds.
        themeModel.loadThemeDecorationIfNeeded()
        themeModel.themeDecorationLiveData.observe(viewLifecycleOwner, this::onThemeStatusChanged)

        hotModel.hotDecorationLiveData.observe(viewLifecycleOwner, this::onHotDecorationChanged)
    }

    private fun initThemeTabLayout() {
        // A clickable root consumes touches that land on the list area instead of letting them
        // pass to views beneath it.
        themeListViewBinding.root.isClickable = true
        recyclerView.run {
            adapter = ComicMultiTypeAdapter<Any>().apply {
                register(ThemeTagItem::class.java, ThemeTagAdapter { index, category ->
                    if (index != currentTab) {
                        // The list calls selectTab with true because its own rows must be notified
                        // to redraw their selection.
                        selectTab(index, true)
                        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(iReport).withEventType("theme_channel_tab").withCategory(category))
                    }
                })
            }
        }
        recyclerView.layoutManager = AutoLineFeedLayoutManager()
    }

    /**
     * A null tag, or null new and other lists, leaves the list empty; the second constructor
     * argument is true only for entries from new.
     */
    private fun setThemeTags(themeTag: ThemeTag?) {
        themeTagItemList.clear()
        themeTag?.new?.forEach {
            themeTagItemList.add(ThemeTagItem(it, true))
        }
        themeTag?.other?.forEach {
            themeTagItemList.add(ThemeTagItem(it, false))
        }
    }

    private fun showThemeTagList() {
        themeListViewBinding.root.visibility = View.VISIBLE
        // binding的时候才初始化
        if (recyclerView.adapter == null) {
            initThemeTabLayout()
            packUpView.setOnClickListener {
                themeListViewBinding.root.visibility = View.GONE
                BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(iReport).withEventType("theme_channel_tab").withCategory("contract"))
            }
            themeListViewBinding.root.setOnTouchListener(TouchSwipeListener {
                // 回调值为3时收起列表
                if (it == 3) {
                    themeListViewBinding.root.visibility = View.GONE
                }
            })
        }
        (recyclerView.adapter as ComicMultiTypeAdapter<Any>).submitList(themeTagItemList)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun onThemeStatusChanged(resource: Resource<*>) {
        // Statuses other than the three listed leave the page-state view as it is.
        when (resource.status) {
            Status.LOADING -> {
                binding.pageState.showLoading(false)
            }
            Status.SUCCESS -> {
                binding.pageState.hideAllStates()
            }
            Status.ERROR -> {
                binding.pageState.showError(false)
            }
            else -> {
            }
        }
        // Runs on every emission; with the default item position, existing pager pages are kept
        // rather than recreated.
        binding.viewPager.adapter?.notifyDataSetChanged()
    }

    private fun onHotDecorationChanged(resource: Resource<*>) {
        if (resource.status == Status.SUCCESS) {
            // A missing payload, tab or topic gives an empty list, which hides the tab group, and
            // selectTab(0) then returns early.
            setThemeTags((resource.data as HotDecoration?)?.tab?.topic)
            updateTabs()
            selectTab(0, false)
        }
    }

    private fun initView() {
        // The child fragment manager keeps the pager pages nested in this fragment.
        binding.viewPager.adapter = TabThemeItemAdapter(childFragmentManager)
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                themeModel.loadThemeDecorationIfNeeded()
            }
        })
        // Binds tabs from the argument tags as they are; nothing is selected until a
        // hot-decoration success calls selectTab.
        updateTabs()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (binding.viewPager.adapter as? TabThemeItemAdapter)?.fragments?.get(
            binding.viewPager.currentItem
        )?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must exist before tags are read and views set up, and observers are
        // registered last so their callbacks find the pager adapter and tabs in place.
        binding = TabIndexThemeBinding.inflate(inflater, container, false)
        readThemeTagArgument()
        initView()
        observeViewModels()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val alreadyKey = "onPageMode:theme_content"
        // The key lets the base class decide whether this module exposure still needs reporting,
        // and the key is recorded after sending.
        if (checkIsNeedReport(alreadyKey)) {
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(iReport)
                .withEventType("theme_content")
            )
            addAlreadyReportId(alreadyKey)
        }
    }

    private inner class TabThemeItemAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        /**
         * Filled by getItem by position; a second getItem for a position replaces the earlier page
         * in the map.
         */
        val fragments = HashMap<Int, SubTabThemeFragment>()

        override fun getItem(position: Int): Fragment {
            return SubTabThemeFragment.newInstance(iReport, requireActivity()).also {
                fragments[position] = it
            }
        }

        override fun getCount(): Int {
            // A single page, so position 0 is the only one ever created and forwarded to.
            return 1
        }
    }
}

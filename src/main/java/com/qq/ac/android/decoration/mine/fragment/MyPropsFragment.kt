/*
 * Shows the user's owned props as a two-tab pager of PropsTabFragment pages (available, then
 * expired), with a notice line and a page state view, all driven by the activity-scoped
 * DecorationMineModel. onCreateView builds the tab fragments, configures the tab strip and pager,
 * then observes the decoration LiveData. A failed or empty result hides the pager and notice and
 * shows an error whose retry asks the model to refresh. Tab clicks move the pager and page changes
 * select the tab, which keeps the two in step.
 */
package com.qq.ac.android.decoration.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.decoration.databinding.FragmentMyPropsDecorationBinding
import com.qq.ac.android.decoration.model.DecorationMineModel
import com.qq.ac.android.decoration.netapi.data.ThemeNotice
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.ralratix.beacon.ReportTarget
import app.res4.ColorResources
import app.res4.DrawableRes2

class MyPropsFragment : ComicBaseFragment() {

    override val reportPageId: String get() {
        return ""
    }

    companion object Factory {
        /**
         * Assigns the report target to the new instance; addTabFragments later passes that target
         * to both tabs.
         */
        fun create(iReport: ReportTarget): MyPropsFragment {
            val fragment = MyPropsFragment()
            fragment.iReport = iReport
            return fragment
        }
    }

    /**
     * The binding is inflated lazily and without a parent, so the same binding and root view are
     * reused each time onCreateView runs.
     */
    private val binding by lazy {
        FragmentMyPropsDecorationBinding.inflate(
            LayoutInflater.from(
                requireActivity()
            )
        )
    }

    /**
     * The model is scoped to the activity, so this fragment shares one model instance with
     * anything else that takes it from the same activity.
     */
    private val model: DecorationMineModel by lazy {
        ViewModelProvider(requireActivity()).get(DecorationMineModel::class.java)
    }

    /**
     * The available tab is at index 0 and the expired tab at index 1, and the pager adapter
     * indexes this list directly.
     */
    private val fragments = ArrayList<PropsTabFragment>()

    private fun hideContent() {
        binding.viewPager.visibility = View.GONE
        binding.notice.visibility = View.GONE
        binding.pageState.showError(false)
    }

    private fun initView() {
        // Because the binding outlives a single view, a non-null adapter means initView has run
        // before. Tabs and the page listener are added only on the first run so they are not
        // duplicated.
        val firstSetup = binding.viewPager.adapter == null
        binding.tabLayout.selectTab(0)
        binding.tabLayout.textColor = resources.getColor(ColorResources.text_color_9)
        binding.tabLayout.textSelectColor = resources.getColor(ColorResources.text_color_3)
        binding.tabLayout.textSize = toInt(16)
        binding.tabLayout.typeModel = 1
        binding.tabLayout.tabPaddingStart = toInt(65)
        binding.tabLayout.tabPaddingEnd = toInt(65)
        if (firstSetup) {
            binding.tabLayout.addTab("已获得")
            binding.tabLayout.addTab("已过期")
        }
        binding.tabLayout.selectTab(0)
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                model.refreshDecoration()
            }
        })
        binding.tabLayout.setTabClick { index, text ->
            binding.tabLayout.selectTab(index, true)
            binding.viewPager.setCurrentItem(index)
        }
        // A new adapter is set on every call, but it reads the same fragments list, whose two
        // entries match the fixed count of 2.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return 2
            }
        }
        if (firstSetup) binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.tabLayout.selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun addTabFragments() {
        // This guard keeps the list at exactly two entries when the view is created again.
        if (fragments.isNotEmpty()) return
        fragments.add(PropsTabFragment.newAvailableInstance(iReport))
        fragments.add(PropsTabFragment.newExpiredInstance(iReport))
    }

    private fun observeMineData() {
        // The view is the lifecycle owner, so updates arrive only while this view
        // lives.
        model.decorationLiveData.observe(viewLifecycleOwner) { decoration ->
            if (decoration.data == null || decoration.status != Status.SUCCESS) {
                hideContent()
            } else {
                binding.viewPager.visibility = View.VISIBLE
                binding.notice.visibility = View.VISIBLE
                binding.pageState.hideAllStates()
                showNotice(decoration.data?.themeNotice)
            }
        }
    }

    private fun showNotice(themeNotice: ThemeNotice?) {
        // isNullOrEmpty covers both a null notice and null or empty content.
        if (themeNotice?.content.isNullOrEmpty()) {
            binding.notice.visibility = View.GONE
        } else {
            binding.notice.visibility = View.VISIBLE
            val drawable = ContextCompat.getDrawable(requireContext(), DrawableRes2.icon_notice)!!
            // setCompoundDrawables draws with the bounds already on the drawable, so the bounds
            // are set here to toInt(20) on each side.
            drawable.setBounds(0, 0, toInt(20), toInt(20))
            binding.notice.setCompoundDrawables(drawable, null, null, null)
            binding.notice.compoundDrawablePadding = toInt(6)
            binding.notice.text = themeNotice?.content
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        addTabFragments()
        initView()
        observeMineData()
        return binding.root
    }
}

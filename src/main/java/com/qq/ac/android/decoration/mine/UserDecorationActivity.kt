/*
 * Hosts the user's decoration screen as two pager pages, suits and props, tied to a custom tab bar
 * in both directions. onNewCreate builds the fragments, sets the content view, wires the views,
 * starts observing the model and then asks it to refresh. Each load result updates a new tip view
 * and chooses the starting page, either from a forced position in the launch intent or, once, from
 * whether any theme component is in use. Clicking the second tab stores a timestamp that keeps the
 * tip hidden on later loads that day.
 */
package com.qq.ac.android.decoration.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.decoration.databinding.ActivityUserDecorationBinding
import com.qq.ac.android.decoration.mine.fragment.MyPropsFragment
import com.qq.ac.android.decoration.mine.fragment.MySuitFragment
import com.qq.ac.android.decoration.model.DecorationMineModel
import com.qq.ac.android.decoration.netapi.data.MineDecoration
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.drawable.CornerDrawable
import app.res4.ColorResources
import app.resource3.Resource

/**
 * 我的装扮页面，包含"我的套装"和"我的单品"两个tab
 */
class UserDecorationActivity : BaseActionBarActivity() {
    companion object {
        const val KEY_DEFAULT_SELECT_POS = "KEY_DEFAULT_SELECT_POS"
        const val KEY_SHOW_WEAR_TIP = "KEY_SHOW_WEAR_TIP"

        /**
         * Passes pos and showWearTip as extras. The default -1 means no forced page, so
         * selectInitialTab falls back to its automatic choice.
         */
        fun start(
            context: Context,
            pos: Int = -1,
            showWearTip: Boolean = false,
        ) {
            val intent = Intent(context, UserDecorationActivity::class.java)
                .apply {
                    putExtra(UserDecorationActivity.KEY_DEFAULT_SELECT_POS, pos)
                    putExtra(
                        UserDecorationActivity.KEY_SHOW_WEAR_TIP,
                        showWearTip
                    )
                }
            context.startActivity(intent)
        }
    }

    private val model by lazy {
        ViewModelProvider(this).get(DecorationMineModel::class.java)
    }
    private val binding by lazy {
        ActivityUserDecorationBinding.inflate(LayoutInflater.from(this))
    }
    private lateinit var fragmentList: List<Fragment>

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // Built before initView installs the adapter, because getItem reads this list by position.
        // The wear tip flag from the intent goes only to the suit fragment.
        fragmentList = listOf(
            MySuitFragment.newInstance(
                this,
                intent.getBooleanExtra(KEY_SHOW_WEAR_TIP, false)
            ),
            MyPropsFragment.create(this)
        )

        setContentView(binding.root)

        initView()
        observeData()

        // 加载数据
        model.refreshDecoration()
    }

    override val reportPageId: String get() {
        return "MyThemePage"
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    private fun initView() {
        binding.viewPager.adapter = object :
            FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                // Fixed at two to match the two fragments in fragmentList, so changing the list
                // means changing this count too.
                return 2
            }
        }

        binding.backBtn.setOnClickListener {
            onBackClicked(it)
        }

        binding.tabLayout.selectTab(0)
        binding.tabLayout.textColor = resources.getColor(ColorResources.text_color_9)
        binding.tabLayout.textSelectColor = resources.getColor(ColorResources.text_color_3)
        binding.tabLayout.textSize = toInt(16)
        binding.tabLayout.typeModel = 1
        binding.tabLayout.tabPaddingStart = toInt(33)
        binding.tabLayout.tabPaddingEnd = toInt(33)
        binding.tabLayout.addTab("我的套装")
        binding.tabLayout.addTab("我的单品")
        binding.tabLayout.selectTab(0)
        // Tab clicks drive the pager, and the page listener below does the reverse, so tab and
        // page stay in step whichever one the user touches.
        binding.tabLayout.setTabClick { pos, _ ->
            binding.viewPager.setCurrentItem(pos)
            // Only positions 0 and 1 are handled. The first hides the new tip at once. The second
            // stores the current time, which onDecorationLoaded later checks against today.
            if (pos == 0) {
                binding.newTip.visibility = View.GONE
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("my_theme")
                        .withCategory("my_theme")
                )
            } else if (pos == 1) {
                //记录最后一次点击组件主题入口时间, 用于隐藏New标签
                EasySharedPreferences.put(
                    "SHOW_COMPONENTS_NEW_TIME",
                    System.currentTimeMillis()
                )
                // 上报item点击事件
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("my_theme")
                        .withCategory("single_theme")
                )
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.tabLayout.selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    fun observeData() {
        model.decorationLiveData.observe(this) { resource ->
            onDecorationLoaded(resource)
        }
    }

    private fun onDecorationLoaded(resource: Resource<MineDecoration>) {

        // The default 0L is not today, so when no click was stored the tip shows whenever the data
        // reports new components. Null data counts as no new components. After a second-tab click
        // today, isToday is true and the tip stays hidden until the date changes.
        val showComponentsNewTime =
            EasySharedPreferences.get("SHOW_COMPONENTS_NEW_TIME", 0L)
        val hasNewComponents = resource.data?.hasNewComponents() == true &&
            !DateUtils.isToday(showComponentsNewTime)
        if (hasNewComponents) {
            binding.newTip.background = CornerDrawable().apply {
                setRadiusDp(7.5f)
                setColor(resources.getColor(ColorResources.product_color_default))
            }
            binding.newTip.visibility = View.VISIBLE
        } else {
            binding.newTip.visibility = View.GONE
        }

        // Runs on every load result, including ones without data; selectInitialTab then decides
        // whether to move the pager.
        selectInitialTab(resource)
    }

    /**
     * Cleared on the first automatic choice, so later load results do not move the pager away from
     * where the user went.
     */
    private var shouldAutoSelect = true

    /**
     * 选择默认的"套装"或"单品"
     */
    private fun selectInitialTab(resource: Resource<MineDecoration>) {
        // A forced position is applied on every load and returns early without touching
        // shouldAutoSelect, so with a forced position the automatic choice never runs.
        val defaultSelectPos = intent.getIntExtra(KEY_DEFAULT_SELECT_POS, -1)
        if (defaultSelectPos >= 0) {
            //如果外部有强制传递位置，则应用该位置
            binding.viewPager.setCurrentItem(defaultSelectPos)
            return
        }

        if (!shouldAutoSelect) {
            return
        }
        shouldAutoSelect = false

        //如果外部没有强制传递位置，则自动选择
        val hasSuitEnabled =
            resource.data?.themeComponents?.firstOrNull { it.isUsed } != null
        binding.viewPager.currentItem = if (hasSuitEnabled) 1 else 0
    }
}

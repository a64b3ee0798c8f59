/*
 * Hosts a two-tab decoration page: a pager with a hot tab and a theme tab, plus back and
 * my-decorations buttons. Navigator.start passes an optional top decoration id, which goes to the
 * hot tab's fragment. DecorationTabModel's hotDecorationLiveData supplies the theme fragment's
 * topic and decides whether a "new" badge shows on the theme tab. A shared-preferences timestamp,
 * written on theme-tab clicks, keeps that badge hidden for the rest of that day.
 */
package com.qq.ac.android.decoration.index

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.drawable.CornerDrawable
import app.page.source.PageSourceHelper
import app.res4.ColorResources
import app.tabs.TabInfo
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.decoration.databinding.ActivityDecorationIndexBinding
import com.qq.ac.android.decoration.index.fragment.TabHotFragment
import com.qq.ac.android.decoration.index.fragment.TabThemeFragment
import com.qq.ac.android.decoration.mine.UserDecorationActivity
import com.qq.ac.android.decoration.model.DecorationTabModel
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class DecorationIndexActivity : BaseActionBarActivity() {
    companion object Navigator {
        /**
         * A null id still writes the key as a null boxed extra, so onNewCreate sees hasExtra as
         * true and getLongExtra falls back to -1.
         */
        fun start(activity: Activity, topDecorationId: Long?) {
            val intent = Intent(activity, DecorationIndexActivity::class.java)
            intent.putExtra("TOP_DECORATION_ID", topDecorationId)
            activity.startActivity(intent)
        }
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    /**
     * Both lazies wait until first access. The ViewModel is scoped to this activity, and the
     * binding is first inflated by the setContentView call in onNewCreate.
     */
    private val modelLazy = lazy {
        ViewModelProvider(this).get(DecorationTabModel::class.java)
    }
    val tabModel by modelLazy
    private val bindingLazy = lazy {
        ActivityDecorationIndexBinding.inflate(LayoutInflater.from(this))
    }
    private val binding by bindingLazy
    private var topDecorationId: Long? = null

    /**
     * Runs after setContentView and before the pager gets its adapter. Tab 0 hides the badge at
     * once. Tab 1 only stores the click time, which refreshThemeTag compares with today on the
     * next data update.
     */
    private fun initView() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.decorationMine.setOnClickListener {
            UserDecorationActivity.start(this)
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("skin_main")
                    .withCategory("my_skin")
            )
        }
        binding.tabLayout.bindViewPager(binding.viewPager)
        binding.tabLayout.setTabLeftMargin(0)
        binding.tabLayout.setTabs(listOf(TabInfo.newTitle("热门"), TabInfo.newTitle("主题")))
        binding.tabLayout.setTabClickListener(0) {
            binding.viewPager.currentItem = 0
            binding.tabThemeTag.setVisibility(View.GONE)
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("theme_channel")
                    .withCategory("hot_channel")
            )
        }.setTabClickListener(1) {
            binding.viewPager.currentItem = 1
            EasySharedPreferences.INSTANCE.put(
                "SHOW_DECORATION_THEME_NEW_TIME",
                System.currentTimeMillis()
            )
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("theme_channel")
                    .withCategory("theme_channel")
            )
        }
    }

    /**
     * True only when the loaded hot data carries a non-empty topic.new. Any null along the chain,
     * including data that has not loaded yet, gives false.
     */
    private fun hasNewThemeTag(): Boolean {
        return tabModel.hotDecorationLiveData.value?.data?.tab?.topic?.new?.isNotEmpty() == true
    }

    /**
     * The fragment is looked up in the adapter's map by current page. A page whose fragment was
     * not built by this adapter's getItem has no entry, so nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (binding.viewPager.adapter as? TabPagerAdapter)?.fragments?.get(
            binding.viewPager.currentItem
        )?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The observer skips null resources and re-evaluates the badge for each loaded value.
     */
    override fun onNewCreate(bundle: Bundle?) {
        if (intent.hasExtra("TOP_DECORATION_ID")) {
            topDecorationId = intent?.getLongExtra("TOP_DECORATION_ID", -1)
        }
        setContentView(binding.root)
        initView()
        binding.viewPager.adapter = TabPagerAdapter(this)
        tabModel.hotDecorationLiveData.observe(this) { listResource ->
            listResource ?: return@observe
            refreshThemeTag()
        }
    }

    private fun refreshThemeTag() {
        // Defaults to 0 when the theme tab was never opened. That epoch time is never today, so
        // the badge can show.
        val showThemeTagLongTime = EasySharedPreferences.INSTANCE.get(
            "SHOW_DECORATION_THEME_NEW_TIME", 0L
        )

        // The "new" badge is shown at most until the theme tab is opened on the same day
        if (hasNewThemeTag() && !DateUtils.isToday(showThemeTagLongTime)) {
            binding.tabThemeTag.setVisibility(View.VISIBLE)
            binding.tabThemeTag.setBackground(CornerDrawable().apply {
                setRadius(DensityUtil.dpToPx(15).toFloat())
                setColor(resources.getColor(ColorResources.ff613e))
            })
        } else {
            binding.tabThemeTag.setVisibility(View.GONE)
        }
    }

    override val reportPageId: String get() {
        return "ThemeMainPage"
    }


    private inner class TabPagerAdapter(activity: FragmentActivity) :
        FragmentStatePagerAdapter(activity.supportFragmentManager) {
        /**
         * Keyed by position and filled each time getItem builds a page. Only onActivityResult
         * reads it.
         */
        val fragments = HashMap<Int, Fragment>()
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                TabHotFragment.newInstance(this@DecorationIndexActivity, topDecorationId).also {
                    fragments[position] = it
                }
            } else {
                // The topic is read when the page is built. It is null if hot data has not arrived
                // by the time the pager first asks for page 1.
                val topic = tabModel.hotDecorationLiveData.value?.data?.tab?.topic
                TabThemeFragment.createFragment(this@DecorationIndexActivity, topic).also {
                    fragments[position] = it
                }
            }
        }

        /**
         * Fixed at two to match the two tabs set in initView.
         */
        override fun getCount(): Int {
            return 2
        }
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun onResume() {
        super.onResume()
        // Stored on every resume, not only when the activity is created.
        PageSourceHelper.savePageSource(this)
    }

}

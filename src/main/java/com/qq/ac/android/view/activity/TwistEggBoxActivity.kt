/*
 * Hosts a two-page ViewPager for the egg machine screen, with the voucher fragment at page 0 and
 * the machine fragment at page 1. The two title containers in the action bar switch pages on tap,
 * and pageChangeListener restyles the title texts and moves the underline when a page is selected.
 * The intent extras m_id and egg_title are read once in initViews, handed to the voucher fragment
 * and reused when opening the order list. initViews depends on setContentView having run first,
 * because it looks up the layout's views and the action bar buttons.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.IdRes
import com.qq.ac.android.R
import com.qq.ac.android.library.common.IntentJumper
import com.qq.ac.android.view.fragment.EggMachineFragment
import com.qq.ac.android.view.fragment.EggVoucherFragment
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.text.T15TextView

/**
 * 扭蛋机显示的界面
 */
class TwistEggBoxActivity : BaseActionBarActivity(), View.OnClickListener {
    private var titleVoucher: ThemeTextView? = null
    private var titleMachine: ThemeTextView? = null
    private var leftLine: ThemeButton2? = null
    private var rightLine: ThemeButton2? = null
    private var viewPager: ViewPager? = null
    /**
     * Read from the "m_id" intent extra and may be null if the extra is absent.
     */
    private var machineId: String? = null //当前页面的扭蛋机ID sourceId
    private var eggTitle: String? = null //当前页面的扭蛋机名称 sourceType

    /**
     * Built on every activity creation, so each EggMachineFragment.newInstance call here also
     * sends its stat event, even when the instance is later replaced by a restored one.
     */
    private val fragments = arrayListOf<Fragment>(
        EggVoucherFragment.newInstance(),
        EggMachineFragment.newInstance()
    )

    //mta
    override fun getMtaPageId(): String {
        return "GashaponBoxPage"
    }


    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_twist_egg_box)
        initViews()
    }

    fun initViews() {
        machineId = intent.getStringExtra("m_id")
        eggTitle = intent.getStringExtra("egg_title")
        titleVoucher = findViewById<View>(R.id.title_voucher) as ThemeTextView
        titleMachine = findViewById<View>(R.id.title_machine) as ThemeTextView
        leftLine = findViewById<View>(R.id.title_line_left) as ThemeButton2
        rightLine = findViewById<View>(R.id.title_line_right) as ThemeButton2

        viewPager = findViewById<View>(R.id.viewpager) as ViewPager
        // After recreation the FragmentManager already holds the old fragments, and
        // FragmentPagerAdapter reuses fragments it finds by tag instead of calling getItem.
        // Swapping the restored instances into the list by class keeps setSourceId below aimed at
        // the fragment actually shown.
        supportFragmentManager.fragments.forEach { restored ->
            val index = fragments.indexOfFirst { it.javaClass == restored.javaClass }
            if (index >= 0) fragments[index] = restored
        }
        viewPager!!.adapter = PageAdapter(supportFragmentManager, this.fragments)
        // With two fragments this is 1, so both pages stay alive and neither is rebuilt when
        // switching tabs.
        viewPager!!.offscreenPageLimit = fragments.size - 1
        viewPager!!.addOnPageChangeListener(pageChangeListener)

        // Runs after the restore swap so the source id and type reach the live voucher instance.
        if (fragments[0] is EggVoucherFragment) {
            (fragments[0] as EggVoucherFragment).setSourceId(machineId)
            (fragments[0] as EggVoucherFragment).setSourceType(eggTitle)
        }

        // All four listeners route to onClick, which dispatches on the view id.
        activity.findViewById<LinearLayout>(IdRes.ActionBarIds.btn_actionbar_back).setOnClickListener(this)
        activity.findViewById<T15TextView>(IdRes.ActionBarIds.btn_order).setOnClickListener(this)

        activity.findViewById<ThemeRelativeLayout>(IdRes.ActionBarIds.title_container_left).setOnClickListener(this)
        activity.findViewById<ThemeRelativeLayout>(IdRes.ActionBarIds.title_container_right).setOnClickListener(this)
    }

    override fun onBackPressed() {
        // Calls finish as well, after the default back handling.
        super.onBackPressed()
        finish()
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // The selected tab's title gets text type 3 and the other gets 6, and only the underline
        // on the selected side is visible. Any position other than 0 or 1 changes nothing.
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    titleVoucher!!.setTextType(3)
                    titleMachine!!.setTextType(6)
                    leftLine!!.visibility = View.VISIBLE
                    rightLine!!.visibility = View.GONE
                }
                1 -> {
                    // 扭蛋机
                    titleVoucher!!.setTextType(6)
                    titleMachine!!.setTextType(3)
                    leftLine!!.visibility = View.GONE
                    rightLine!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Holds the same list object the activity passed in, so getCount is 2 and getItem(0) returns
     * the voucher fragment.
     */
    inner class PageAdapter(fm: FragmentManager, fragmentList: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {

        private var fragments = ArrayList<Fragment>()

        init {
            this.fragments = fragmentList
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_actionbar_back -> {
                finish()
            }
            R.id.btn_order -> {
                //扭蛋订单列表
                IntentJumper.startEggOrderActivity(this, machineId, eggTitle)
            }
            R.id.title_container_left -> {
                // Setting currentItem fires onPageSelected, which updates the title styling.
                viewPager!!.currentItem = 0
            }
            R.id.title_container_right -> {
                viewPager!!.currentItem = 1
            }
        }
    }

}

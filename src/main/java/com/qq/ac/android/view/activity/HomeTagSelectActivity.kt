/*
 * Shows a one-time interest-tag picker, gated by the "is_first_show_home_tag_select" preference,
 * which defaults to true. Skip, back and complete all leave through goToMain, which writes that
 * flag as false and finishes, so the picker is shown at most until the user first leaves it.
 * Completing stores the selected tag values as one "|"-joined string and turns off automatic
 * interface ordering. The adapter's selection-change callback keeps the complete button's alpha in
 * step with whether anything is selected.
 */
package com.qq.ac.android.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.adapter.TagSelectAdapter
import com.qq.ac.android.library.manager.InterestTagManager
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.view.ActionPanel
import com.qq.ac.android.view.themeview.ThemeButton2

class HomeTagSelectActivity : BaseActionBarActivity() {

    override val reportPageId: String get() = ""

    val skipView by lazy {
        findViewById<TextView>(R.id.skip) }
    val containerView by lazy {
        findViewById<RecyclerView>(R.id.container) }
    val completeButton by lazy {
        findViewById<ThemeButton2>(R.id.complete) }
    private val titleView by lazy {
        findViewById<TextView>(R.id.title) }
    private val maxTipView by lazy {
        findViewById<View>(R.id.max_tip) }
    /**
     * Readable from outside but assigned only in onNewCreate, so it is null before the layout is
     * set up.
     */
    var tagAdapter: TagSelectAdapter? = null
        private set
    /**
     * Filled from the default display's height, falling back to getSize when that reads 0. It
     * stays 0 if the WindowManager is missing or the lookup throws.
     */
    private var screenHeight = 0

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // Once any exit path has stored false, later launches forward straight to MainActivity
        // without inflating the layout.
        if (!SharedPreferencesUtil.getBooleanPref("is_first_show_home_tag_select", true)) {
            goToMain()
            finish()
            return
        }
        setContentView(R.layout.activity_interest_select)

        skipView.setOnClickListener {
            reportAction("skip")
            goToMain()
            SharedPreferencesUtil.putBooleanPref("is_first_show_home_tag_select", false)
            finish()
        }

        // 0.4 marks the button as inactive; onSelectChanged raises it to 1 once at least one tag
        // is selected.
        completeButton.alpha = 0.4F
        completeButton.setOnClickListener {
            // With no selection the click does nothing, so the user stays on the page.
            if (tagAdapter?.getSelectedTags()?.size ?: 0 > 0) {
                val sb = StringBuilder()
                tagAdapter?.getSelectedTags()?.let {
                    // Every value gets a trailing "|", so selected values a and b are stored as
                    // "a|b|".
                    for (entry in it) {
                        sb.append(entry.value + "|")
                    }
                }
                SharedPreferencesUtil.putStringPref("Interface_id", sb.toString())
                SharedPreferencesUtil.setInterfaceOrderAuto(false)
                // goToMain writes the shown-once flag and finishes, so this path needs no write of
                // its own.
                goToMain()
            }

        }

        tagAdapter = TagSelectAdapter(this)
        tagAdapter?.setOnSelectChangeListener(object :
            TagSelectAdapter.OnSelectChangeListener {
            override fun onSelectChanged() {
                if (tagAdapter?.getSelectedTags()?.size ?: 0 > 0) {
                    completeButton.alpha = 1F
                } else {
                    completeButton.alpha = 0.4F
                }
            }

        })
        tagAdapter?.setData(InterestTagManager.getInterestTags())
        containerView.adapter = tagAdapter
        // The 3 passed here matches the GridLayoutManager's span count of 3.
        containerView.addItemDecoration(ActionPanel(ScreenUtil.dip2px(this, 13F), 3))
        containerView.layoutManager = GridLayoutManager(this, 3)

        reportAction("view")


        try {
            val wm = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            wm?.let {
                val display = it.defaultDisplay
                screenHeight = display.height
                if (screenHeight == 0) {
                    val point = Point()
                    display.getSize(point)
                    screenHeight = point.y
                }


            }

        } catch (e: Exception) {
        }

    }

    private fun goToMain() {
        // Guards against starting MainActivity a second time when an exit path runs after finish.
        if (!isFinishing) {
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            // Reuses an existing MainActivity in the task by moving it to the front, rather than
            // stacking a new instance.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            overridePendingTransition(R.anim.anim_main_in, R.anim.anim_guide_out)
            SharedPreferencesUtil.putBooleanPref("is_first_show_home_tag_select", false)
            finish()
        }
    }

    private fun reportAction(actionId: String) {
        // Every action shares one event id and is told apart by its event name, such as "view" or
        // "skip".
        ReportUtil.report(BeaconReportBuilder().withEventId("81501").withEventName(actionId))
    }


    /**
     * Back behaves like skip but sends no report.
     */
    override fun onBackPressed() {
        goToMain()
        SharedPreferencesUtil.putBooleanPref("is_first_show_home_tag_select", false)
        finish()
    }

    override fun doBeforeOnCreate() {}

}

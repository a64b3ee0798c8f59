/*
 * Renders a home-feed module offering limit-free cards: a title and description, either a claim
 * image or a rule link, an optional button label, and up to three cover items side by side. The
 * constructor inflates the layout, builds three fixed-width grids, and subscribes observers to a
 * shared view model that belongs to the host activity. Each call to setData refills the same views
 * and grids. The claim and rule click handlers send page-click reports, and then either request a
 * card from the view model or open an intro dialog. The view model must be set in the constructor
 * before either click handler can run.
 */
package com.qq.ac.android.view.uistandard.custom

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import app.log.LogsManager
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.NewUserTaskViewModel
import com.qq.ac.android.newusertask.component.LimitCardIntroDialog
import com.qq.ac.android.newusertask.component.LimitCardStateObserver
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.newusertask.component.ReceiveLimitCardStateObserver
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

@SuppressLint("ViewConstructor")
class CustomLimitFreeView(context: Context, var fragmentActivity: FragmentActivity) : HomeItemComposeView(context) {
    private lateinit var shareViewModel: NewUserTaskViewModel
    private val grids = ArrayList<VerticalGrid>()
    private var titleView: ThemeTextView
    private var descView: ThemeTextView
    private var ruleView: TextView
    private var receiveImg: ImageView
    private var moreView: ThemeTextView
    private var container: LinearLayout
    /**
     * Width in pixels of each grid. For example, on a 1080px screen at density 3, dpToPx(52f) is
     * 156, so each item is (1080 - 156) / 3 = 308px.
     */
    private var itemWidth: Float

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_limit_free, this)
        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)
        ruleView = findViewById(ViewIds.rule)
        receiveImg = findViewById(ViewIds.receive_img)
        moreView = findViewById(ViewIds.more)
        container = findViewById(ViewIds.container)
        // three items share the screen width minus the outer and inner margins
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(52f)) / 3.0f

        // Both steps need the views found above, and initData must run here so that the lateinit
        // view model exists before any click reaches onReceiveView.
        initGrid()
        initData()
    }

    private fun initGrid() {
        // Clearing first keeps the container and the grids list matched at exactly three entries
        // each.
        container.removeAllViews()
        grids.clear()
        for (i in 0..2) {
            VerticalGrid(context).apply {
                val params = LinearLayout.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                // The outer edges get the full 7dp and the inner edges get half each, so the gap
                // between two neighbours adds up to about 7dp. At density 3 that is 21px outside
                // and 21 / 2 = 10px on each inner side, because of integer division.
                when (i) {
                    0 -> {
                        params.leftMargin = ScreenUtils.dpToPx(7f)
                        params.rightMargin = ScreenUtils.dpToPx(7f) / 2
                    }
                    1 -> {
                        params.leftMargin = ScreenUtils.dpToPx(7f) / 2
                        params.rightMargin = ScreenUtils.dpToPx(7f) / 2
                    }
                    else -> {
                        // item3
                        params.leftMargin = ScreenUtils.dpToPx(7f) / 2
                        params.rightMargin = ScreenUtils.dpToPx(7f)
                    }
                }
                setWidth(itemWidth.toInt())
                grids.add(this)
                container.addView(this, params)
            }
        }
    }

    private fun initData() {
        // The instance comes from the host activity, and both observers are bound to that
        // activity's lifecycle, so they stop when the activity is destroyed rather than when this
        // view is removed.
        shareViewModel = NewUserTaskViewModel.getInstance(fragmentActivity)
        shareViewModel.stateData
            .observe(fragmentActivity, LimitCardStateObserver(fragmentActivity, "home_page", 2, fragmentActivity as? ReportTarget))
        shareViewModel.receiveData.observe(fragmentActivity, ReceiveLimitCardStateObserver(fragmentActivity, "home_page", 2, fragmentActivity as? ReportTarget))
    }

    override fun setData(data: DynamicViewData) {
        val children = data.children
        // When there are no children, the module collapses through goneLayoutParams and returns
        // before super.setData, so the previous content is hidden but not replaced.
        if (children == null || children.isEmpty()) {
            layoutParams = goneLayoutParams
            return
        } else {
            layoutParams = normalLayoutParams
        }
        super.setData(data)
        titleView.text = data.view?.title
        descView.text = data.view?.description

        // A non-empty pic means the claim image is shown and the rule link is hidden; otherwise
        // the rule link is shown. Each call sets a new click listener, which replaces the one from
        // the previous bind.
        if (!TextUtils.isEmpty(data.view?.pic)) {
            receiveImg.visibility = View.VISIBLE
            ruleView.visibility = View.GONE
            ImageLoader2.getInstance().load(context, data.view?.pic, receiveImg)
            receiveImg.setOnClickListener {
                onReceiveView(it, data)
            }
        } else {
            receiveImg.visibility = View.GONE
            ruleView.visibility = View.VISIBLE
            ruleView.setOnClickListener {
                onRuleView(it, data)
            }
        }

        if (!TextUtils.isEmpty(data.view?.button)) {
            moreView.visibility = View.VISIBLE
            moreView.text = data.view?.button
        } else {
            moreView.visibility = View.GONE
        }

        // Only the first three children are shown. A grid without a matching child is hidden.
        var position = 0
        // position follows the grid index. For example, with 2 children the first two grids are
        // filled and the third is hidden, and with 5 children only children 0 to 2 are used.
        grids.forEach {
            if (position < (data.children?.size ?: 0)) {
                val item = data.children!![position]
                it.visibility = View.VISIBLE
                ImageLoader2.getInstance().load(context, item.view?.pic, it.cover)
                it.setMsg(item.view?.title, item.view?.description)
                it.setTagMsg(item.view?.tag ?: "")
                // Only the exact string "1" selects wait_icon; any other value, including null,
                // passes 0 to setIcon.
                if (item.view?.icon == "1") {
                    it.setIcon(DrawableRes2.wait_icon)
                } else {
                    it.setIcon(0)
                }
                it.setOnClickListener(ItemClickListener(clickListener, item))
            } else {
                it.visibility = View.GONE
            }
            position++
        }
    }

    @SuppressLint("CheckResult")
    private fun onReceiveView(view: View?, data: DynamicViewData) {
        // The page string is set before any other step, so it is already in place when the view
        // model's observers react to the request.
        NewUserTaskDialogManager.setCurrentPageStr("home_page")
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(fragmentActivity as? ReportTarget)
                .withEventType(data.moduleId)
                .withCategoryName("get"),
        )
        // A logged-out user is sent to login and no card is requested.
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(fragmentActivity)
            return
        }
        shareViewModel.receiveLimitCard("tab")
    }

    private fun onRuleView(view: View?, data: DynamicViewData) {
        LogsManager.debug("home_page", "onRuleView clicked")
        val activity = fragmentActivity
        // The dialog and the click report happen only for a BaseActionBarActivity host; any other
        // host just gets the debug log. showIntroDialog is an extension declared inside
        // LimitCardIntroDialog, which is why it is called within with(LimitCardIntroDialog).
        if (activity is BaseActionBarActivity) {
            activity.let {
                with(LimitCardIntroDialog) { it.showIntroDialog(data.view?.tip) }
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(fragmentActivity as? ReportTarget)
                    .withEventType(data.moduleId)
                    .withCategoryName("free_card_rule")
                    .withData(data.report),
            )
        }
    }

    companion object
}

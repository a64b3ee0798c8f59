/*
 * Shows a refreshable list of fan medal rows under a header, fed by FansMedalWallModel: its list
 * LiveData emits Resource states and its user-info LiveData fills the header views. onNewCreate
 * inflates the layout, binds views in initView and registers adapter delegates in
 * setupRecyclerView. It then observes both streams and only after that calls
 * showLoadingAndRefresh, so the first emission finds views and adapter ready. Pull-to-refresh,
 * load-more and retry all call back into the model, and handleState routes each status to the
 * loading, success or error handler. Row taps and buttons report a click before navigating, and
 * visible medal rows are reported as exposures once per id.
 */
package com.qq.ac.android.fansmedal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.jectpack.recyclerview.HeaderItem
import com.qq.ac.android.jectpack.recyclerview.HeaderDelegate
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.resource3.Resource
import toast.ToastHelper
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper

/**
 * <p>
 *     粉丝勋章列表
 * </p>
 */
class FansMedalWallActivity : BaseActionBarActivity() {
    /**
     * Assigned in initView; every later use goes through ?. so a missing view makes the call a
     * no-op rather than a crash.
     */
    private var recyclerView: RefreshRecyclerview? = null
    private var backIcon: ImageView? = null
    private var introIcon: ImageView? = null
    private var headView: UserHeadView? = null
    private var nickNameView: TextView? = null
    private var medalCountView: TextView? = null
    private var pageStateView: PageStateView? = null

    /**
     * Holds mixed items: a HeaderItem first, then FansMedalData rows, each matched to the delegate
     * registered for its class in setupRecyclerView.
     */
    private val adapter = ComicMultiTypeAdapter<Any>(FansMedalItemCallback())
    /**
     * Lazy, so the view model is first fetched in onNewCreate when the observers are attached.
     */
    private val model: FansMedalWallModel by lazy { ViewModelProvider(this)[FansMedalWallModel::class.java] }

    /**
     * Shared by every FansMedalItemDelegate row; each callback reports with module "personal"
     * before acting.
     */
    private val medalClickListener = object : FansMedalItemDelegate.FansMedalClickListener {
        override fun onVoteClick(comicId: Long) {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .setPage(this@FansMedalWallActivity)
                    .setModule("personal")
                    .setButton("send")
            )
            DialogHelper.showComicRewardDialog(
                this@FansMedalWallActivity,
                this@FansMedalWallActivity,
                comicId.toString(),
                "gift",
                reportPageId,
                "",
                "",
            )
        }

        override fun onItemClick(comicId: Long, action: ViewAction?) {
            // Rows without their own action fall back to the detail route, e.g. comicId 123 gives
            // "comic/iron_fans/detail" with comicId "123"; the same action is reported and jumped
            // to, so the report matches the destination.
            val jumpAction = action ?: run { ViewAction("comic/iron_fans/detail", ActionParams(comicId = comicId.toString())) }
            BeaconReportUtil.reportClick(ReportBuilder().setPage(this@FansMedalWallActivity).setModule("personal").setAction(jumpAction))
            PubJumpType.startToJump(this@FansMedalWallActivity, jumpAction, null, null)
        }

        override fun onReadClick(comicId: Long) {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .setPage(this@FansMedalWallActivity)
                    .setModule("personal")
                    .setButton("read")
            )
            ComicReaderHelper.startComicReader(this@FansMedalWallActivity, comicId.toString(), null, null, null, getFromId("personal"))
        }
    }

    private fun setupRecyclerView() {
        adapter.setHasStableIds(false)
        // The !! throws if the recycler view or its header view is absent, so this must run after
        // initView.
        adapter.register(HeaderItem::class.java, HeaderDelegate(recyclerView?.headerView!!))
        adapter.register(FansMedalWallData.FansMedalData::class.java, FansMedalItemDelegate(this, medalClickListener))
        recyclerView?.setLayoutManager(LinearLayoutManager(this@FansMedalWallActivity))
        recyclerView?.setOnRefreshListener { ->
            PageParamsUtil.clearAlreadyReportIds(activity)
            model.refresh()
        }
        recyclerView?.setOnLoadListener { _ -> model.loadNextPage() }
        // Load-more starts disabled; handleSuccess re-enables it only when the model says more
        // pages exist.
        recyclerView?.setNoMore(true)
        recyclerView?.setAdapter(adapter)
        recyclerView?.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(first: Int, last: Int) {
                // An empty visible range, where first exceeds last, reports nothing.
                if (first > last) return
                for (i in first..last) {
                    // The header and any non-medal item fail the safe cast and are skipped.
                    val data = adapter.items[i] as? FansMedalWallData.FansMedalData ?: continue
                    // Id such as "IronPersonalPage_123"; checking then adding it means each comic
                    // is reported once until the ids are cleared.
                    val reportIdSQ = reportPageId + "_" + data.comicId
                    if (checkIsNeedReport(reportIdSQ)) {
                        BeaconReportUtil.reportView(
                            ReportBuilder()
                                .setPage(this@FansMedalWallActivity)
                                .setModule("personal")
                                .setAction(ViewAction("comic/iron_fans/detail", ActionParams(comicId = data.comicId.toString())))
                        )
                        addAlreadyReportId(reportIdSQ)
                    }
                    if (i == last) {
                        return
                    }
                }
            }
        })
    }

    /**
     * Both handlers first clear page states and stop the refresh and load-more indicators so
     * neither stays spinning.
     */
    private fun handleError(data: FansMedalWallModel.MedalListData?) {
        pageStateView?.hideAllStates()
        recyclerView?.finishRefreshing()
        recyclerView?.loadMoreComplete()

        // An empty list gets the full-page error with retry; otherwise the list is kept and a
        // toast tells a failed load-more from a failed refresh. Null data also lands in the
        // refresh toast branch.
        if (data?.medalList?.isEmpty() == true) {
            pageStateView?.showErrorWithCode(true, "加载错误")
        } else if (data?.isLoadMore == true) {
            ToastHelper.showErrorToast("加载失败")
        } else {
            ToastHelper.showErrorToast("刷新失败")
        }
    }

    private fun handleSuccess(data: FansMedalWallModel.MedalListData?) {
        pageStateView?.hideAllStates()
        recyclerView?.finishRefreshing()
        recyclerView?.loadMoreComplete()

        // Null data takes the else branch: only the header is shown and setNoMore(true) disables
        // load-more.
        if (data?.medalList?.isEmpty() == true) {
            pageStateView?.showEmptyWithButton(true, 1, 0, "您当前尚无铁粉成就哦，快去看看如何获取吧", "戳我去看看", {
                showRule()
            }, true)
        } else {
            setListData(data?.medalList)
            // A null hasMore counts as false, so load-more is disabled; hasMore true gives
            // setNoMore(false).
            recyclerView?.setNoMore(!(data?.hasMore ?: false))
        }
    }

    private fun initView() {
        recyclerView = findViewById(ViewIds.recycler)
        pageStateView = findViewById(ViewIds.page_state_view)
        backIcon = findViewById(ViewIds.back_iv)
        introIcon = findViewById(ViewIds.intro_iv)
        headView = findViewById(ViewIds.head_iv)
        nickNameView = findViewById(ViewIds.nick_name_tv)
        medalCountView = findViewById(ViewIds.medal_count_tv)
        // Retry shows the loading state before refreshing; both back callbacks leave the screen
        // through onBackPressed.
        pageStateView?.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                model.showLoadingAndRefresh()
            }

            override fun onBack() {
                super.onBack()
                onBackPressed()
            }

            override fun onLoadingBack() {
                super.onLoadingBack()
                onBackPressed()
            }
        })
        backIcon?.setOnClickListener { onBackPressed() }
        introIcon?.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .setPage(this)
                    .setModule("rule")
                    .setButton("iron_rule")
            )
            showRule()
        }
    }

    /**
     * Statuses other than these three are ignored.
     */
    private fun handleState(resource: Resource<FansMedalWallModel.MedalListData>) {
        when (resource.status) {
            Status.SUCCESS -> {
                handleSuccess(resource.data)
            }

            Status.LOADING -> {
                showLoading()
            }

            Status.ERROR -> {
                handleError(resource.data)
            }

            else -> {}
        }
    }

    /**
     * Replaces the whole list each time, and the header is always first even when there are no
     * medals, so the header view stays visible.
     */
    private fun setListData(list: List<FansMedalWallData.FansMedalData>?) {
        val dataList = ArrayList<Any>()
        dataList.add(HeaderItem.create())
        if (!list.isNullOrEmpty()) {
            dataList.addAll(list)
        }
        adapter.submitListWithCallback(dataList) {
            // Posted so the check runs after the diff has been laid out and the visible range
            // reflects the new rows.
            recyclerView?.post {
                recyclerView?.checkReport()
            }
        }
    }

    private fun bindUserInfo(info: FansMedalWallModel.MedalUserInfo?) {
        // Null info leaves the header showing its previous values.
        if (info == null) {
            return
        }
        nickNameView?.text = info.nickName
        headView?.loadHeadPic(info.qqHead)
        headView?.loadHeadBox(info.avatarBoxUrl)
        headView?.setVIcon(0)
        // A null medal count is shown as 0.
        medalCountView?.text = "获得铁粉勋章x${info.medalCount ?: 0}"
    }

    private fun showRule() {
        JumpHelper.openWebPageWithShare(this, AppPreferences.getFansMedalRuleUrl(), "铁粉规则", true)
    }

    private fun showLoading() {
        pageStateView?.showLoading(true)
    }

    /**
     * Re-checks the visible rows on resume so exposures are reported again where the report ids
     * allow it.
     */
    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        recyclerView?.checkReport()
    }

    /**
     * Used as the report page for every event here and as the prefix of exposure report ids.
     */
    override val reportPageId: String get() {
        return "IronPersonalPage"
    }


    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_fan_medal_wall)
        initView()
        setupRecyclerView()
        // Both observers are bound to this activity's lifecycle, so updates arrive only while it
        // is active.
        model.listLiveData.observe(this) { resource ->
            handleState(resource)
        }
        model.userInfoLiveData.observe(this) { info ->
            bindUserInfo(info)
        }
        // Called last so the loading state and the first result reach the observers registered
        // above.
        model.showLoadingAndRefresh()
    }

    override fun onUserInteraction() {
        // The monitor is notified before the base class handles the interaction.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object {
        /**
         * 启动粉丝勋章页面
         */
        fun start(context: Context) {
            // Starts the screen with a plain explicit intent carrying no extras.
            context.startActivity(Intent(context, FansMedalWallActivity::class.java))
        }
    }
}

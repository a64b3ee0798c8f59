/*
 * Shows one home channel and lets the user add it to their own tags. The channel arrives from the
 * launch intent either as a full bean or as an id only. With a bean, onNewCreate binds the title
 * and adds a fragment chosen by channel kind straight away. With only an id, it shows loading,
 * fetches the user's home tags, looks up the matching tag and then does the same binding, or shows
 * a not-found state. Tapping the tips bar asks the tag view model to add the channel and sets
 * addPending, which the LiveData observer consumes to show success or an error toast.
 */
package com.qq.ac.android.hometag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.hometag2.HomeTagApi
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.hometag.component.ChannelTipsView
import com.qq.ac.android.hometag.data.UserHomeTagWrapper
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.readengine.bean.NovelHomeTagBean
import com.qq.ac.android.readengine.bean.Style
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.CommunityFragment
import com.qq.ac.android.view.fragment.WeexHomeFragment
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.channel.ChannelHomeFragment
import com.qq.ac.android.view.fragment.channel.ChannelPreviewFragment
import com.qq.ac.android.view.fragment.channel.DailyUpdateFragment
import com.qq.ac.android.view.fragment.channel.NovelHomeFragment
import com.qq.ac.android.view.fragment.channel.WebHomeFragment
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import java.io.Serializable
import kotlinx.coroutines.launch
import toast.ToastHelper

/**
 * 频道详情
 */
class ChannelActivity : BaseActionBarActivity() {
    /**
     * Both starters always put "is_show_add_btn", but their defaults differ: true when a bean is
     * passed, false when only an id is passed.
     */
    companion object Launcher {

        /**
         * The bean goes in as a serializable extra, so the activity can show content without any
         * network request.
         */
        fun startWithBean(context: Context, channelInfo: HomeTagBean, isShowAddButton: Boolean = true) {
            val intent = Intent(context, ChannelActivity::class.java)
            intent.putExtra("home_tag_bean", channelInfo)
            intent.putExtra("is_show_add_btn", isShowAddButton)
            context.startActivity(intent)
        }

        /**
         * Only the id is sent, so the activity must fetch the tag list and find the bean before it
         * can show content.
         */
        fun startWithId(context: Context, channelId: String, isShowAddButton: Boolean = false) {
            val intent = Intent(context, ChannelActivity::class.java)
            intent.putExtra("channelId", channelId)
            intent.putExtra("is_show_add_btn", isShowAddButton)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the intent or the request supplies a bean. Whether it is null decides if a
     * request is made, if loading is shown and if a fragment is added.
     */
    private var channelInfo: HomeTagBean? = null
    private var channelId: String? = null
    private var showAddButton: Boolean = true // 是否显示添加按钮

    private lateinit var tagViewModel: HomeTagManageViewModel

    /**
     * Set to 44dp in pixels in onNewCreate and handed to the content fragment under
     * "comic_bar_height".
     */
    private var comicBarHeight: Int = 0
    /**
     * Only while this is true does the observer act on view model results, so results not caused
     * by a tap here are ignored.
     */
    private var addPending = false

    /**
     * When both extras are present, "channelId" is read second and overrides the bean's tagId. A
     * missing flag extra means true.
     */
    private fun readIntentExtras() {
        if (intent.hasExtra("home_tag_bean")) {
            channelInfo = intent.getSerializableExtra("home_tag_bean") as HomeTagBean
            channelId = channelInfo?.tagId
        }
        if (intent.hasExtra("channelId")) {
            channelId = intent.getStringExtra("channelId")
        }
        showAddButton = intent.getBooleanExtra("is_show_add_btn", true)
    }

    /**
     * Non-recommend tags are returned unchanged. Recommend tags are copied field by field into a
     * NovelHomeTagBean. The copied style keeps three of its values and has its second one replaced
     * by an empty string, and a null style stays null.
     */
    private fun toNovelHomeTag(bean: HomeTagBean): Serializable {
        if (!HomeTagChannelChecker.isRecommendTag(bean)) {
            return bean
        } else {
            val newStyle = bean.style?.let {
                Style(it.color, "", it.iconBackgroundColor, it.channelId)
            }
            return NovelHomeTagBean(
                bean.title,
                bean.tagId,
                bean.active,
                bean.rankAction,
                bean.rank,
                bean.classify,
                bean.welroTor,
                bean.mallAction,
                bean.mall,
                bean.gameAction,
                bean.game,
                bean.isNew,
                bean.newRecallDays,
                newStyle,
                bean.report
            )
        }
    }

    // 为频道详情页创建对应的内容区域
    private fun createContentFragment(bean: HomeTagBean): ComicBaseFragment {
        // The first matching branch wins, so the order of checks decides the fragment type. An H5
        // tag with an empty tagId or sourceUrl falls through to the later checks.
        return when {
            HomeTagChannelChecker.isWeexSource(bean) -> {
                WeexHomeFragment.newInstance("index.js", "file:///android_asset/index.js")
            }
            HomeTagChannelChecker.isH5Source(bean) && !TextUtils.isEmpty(bean.tagId) && !TextUtils.isEmpty(bean.sourceUrl) -> {
                WebHomeFragment.newInstance(bean.sourceUrl)
            }
            // Recommend tags also get the search bar flag and the converted bean in
            // addContentFragment.
            HomeTagChannelChecker.isRecommendTag(bean) -> {
                NovelHomeFragment.newInstance(false)
            }
            HomeTagChannelChecker.isGameTag(bean) -> {
                DailyUpdateFragment.newInstance()
            }
            HomeTagChannelChecker.isEventTag(bean.tagId) -> {
                ChannelHomeFragment.create(bean)
            }
            HomeTagChannelChecker.isPromoTag(bean.tagId) -> {
                CommunityFragment.newInstance(bean)
            }
            else -> {
                // Gets the bean only through the arguments set in addContentFragment, not through
                // create().
                ChannelPreviewFragment.create()
            }
        }
    }

    private fun hidePageView() {
        pageStateView.visibility = View.GONE
    }

    /**
     * Returns silently while channelInfo is null. In the id path, the call from onNewCreate
     * therefore does nothing, and the request callback calls it again once the bean is known.
     */
    private fun addContentFragment() {
        val bean = channelInfo ?: return
        val fragment = createContentFragment(bean)
        val bundle = Bundle()
        bundle.putSerializable("home_tag_bean", toNovelHomeTag(bean))
        bundle.putInt("comic_bar_height", comicBarHeight)
        if (HomeTagChannelChecker.isRecommendTag(bean)) {
            bundle.putBoolean("key_support_search_bar", true)
        }
        fragment.arguments = bundle
        // Allowing state loss lets the commit go through even if it runs from the network callback
        // after the activity state was saved.
        supportFragmentManager.beginTransaction()
            .add(ViewIds.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Any non-null result while pending clears the flag before the status is checked. Success
     * marks the tips view added and reports the tags, an error shows a network toast, and other
     * statuses only clear the flag.
     */
    private fun observeTagViewModel() {
        tagViewModel = HomeTagManageViewModel.obtain(this)
        tagViewModel.resultLiveData.observe(this, Observer { resource ->
            if (resource != null && addPending) {
                addPending = false
                when (resource.status) {
                    Status.SUCCESS -> {
                        channelTipsView.setState(true)
                        reportPageExposure()
                    }
                    Status.ERROR -> {
                        val message = getString(StringResourceIds.net_error)
                        ToastHelper.showNoticeToast(message)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Sends the page id together with the view model's current tabs text and tags summary. The
     * page id is empty while no bean is known.
     */
    private fun reportPageExposure() {
        BeaconReporter.reportChannelManage(
            reportPageId,
            tagViewModel.getCurrentTabsText(),
            tagViewModel.getTagsSummary()
        )
    }

    /**
     * Uses tagViewModel.scope, so observeTagViewModel must have run first or the lateinit access
     * throws.
     */
    private fun requestDataIfNeed() {
        if (channelInfo != null) return // 已有值，无需请求
        tagViewModel.scope.launch {
            val homeTagService = RetrofitManager.retrofit.create(HomeTagApi::class.java)
            RetrofitExecutor.executeLegacy({ homeTagService.getHomeTags() },
                object : ResponseCallback<UserHomeTagWrapper> {
                    override fun onFailed(response: Response<UserHomeTagWrapper>?, e: Throwable?) {
                        LogUtil.info("HomeTagManageViewModel", "requestDataIfNeed failure")
                        showContentNotFound()
                    }

                    override fun onSuccess(response: Response<UserHomeTagWrapper>) {
                        LogUtil.info("HomeTagManageViewModel", "requestDataIfNeed success")
                        val data = response.data
                        // If data is null or no tag matches channelId, channelInfo stays null and
                        // the not-found state is shown.
                        if (data != null) {
                            channelInfo = findTagById(data.showData)
                        }
                        if (channelInfo != null) {
                            // These are the same steps onNewCreate takes when a bean comes with
                            // the intent, done here once the bean has been resolved.
                            hidePageView()
                            bindTitle()
                            addContentFragment()
                        } else {
                            showContentNotFound()
                        }
                    }
                })
        }
    }

    /**
     * Loading is shown only in the id path. With a bean, content appears at once and the state
     * view is never shown.
     */
    private fun initPageState() {
        if (channelInfo == null) {
            pageStateView.showLoading(false)
        }
    }

    /**
     * Assigns channelTipsView even when it is hidden, because onDestroy uses it. When hidden, no
     * click handlers are set and no exposure is reported.
     */
    private fun setUpTipsLayout() {
        channelTipsView = findViewById(ViewIds.channel_tips_view)
        if (!showAddButton) {
            channelTipsView.visibility = View.GONE
            return
        }

        channelTipsView.setOnClickListener { onTipsAddClicked(it) }
        channelTipsView.setCloseAction { // 关闭
            val builder = ReportBuilder()
                .withPageInfo(this)
                .withEventType("add_channel")
                .withCategory("close")
            BeaconReportUtil.reportPageClick(builder)
        }
        val builder = ReportBuilder()
            .withPageInfo(this)
            .withEventType("add_channel")
        // Reports the add-channel module exposure once per setup, before any tap.
        BeaconReportUtil.reportPageMod(builder)
    }

    private fun bindTitle() {
        val title = findViewById<TextView>(ViewIds.title)
        title.text = channelInfo?.title
    }

    /**
     * The button finishes the activity through onNotFoundBackClicked.
     */
    private fun showContentNotFound() {
        pageStateView.showEmptyWithButton(
            true,
            2,
            0, "内容不存在", "点击返回",
            ::onNotFoundBackClicked
        )
    }

    /**
     * Returns the first tag whose tagId equals channelId, or null for a null list or when nothing
     * matches.
     */
    fun findTagById(list: ArrayList<HomeTagBean>?): HomeTagBean? {
        return list?.firstOrNull { it.tagId == channelId }
    }

    override val reportPageId: String get() {
        return channelInfo?.tagId ?: ""
    }

    private lateinit var pageStateView: PageStateView
    private lateinit var channelTipsView: ChannelTipsView
    /**
     * Extras are read before super.onCreate, so the fields are already set when the base class
     * setup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        readIntentExtras()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // channelTipsView is lateinit and is set in setUpTipsLayout, so this depends on
        // onNewCreate having run.
        channelTipsView.cancelPendingHide()
        super.onDestroy()
    }

    /**
     * The order matters here. pageStateView must be found before initPageState, comicBarHeight set
     * before addContentFragment, and the view model observed before requestDataIfNeed uses its
     * scope.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_channel)
        findViewById<ImageView>(ViewIds.back_btn).setOnClickListener {
            onBackClicked(it)
        }
        pageStateView = findViewById(ViewIds.page_state)

        comicBarHeight = ScreenUtils.dpToPx(44f)
        initPageState()
        setUpTipsLayout()
        bindTitle()
        addContentFragment()
        observeTagViewModel()

        // 请求
        requestDataIfNeed()
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    /**
     * Notifies the monitor of each interaction before the default handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    // 加入频道
    private fun onTipsAddClicked(view: View) {
        // Taps are ignored once the tips view reports the channel as added. If channelInfo is
        // null, nothing is added, but the flag is still set and the click is still reported.
        if (channelTipsView.isAdded()) return
        channelInfo?.run {
            tagViewModel.addData(this)
        }
        addPending = true

        val builder = ReportBuilder()
            .withPageInfo(this@ChannelActivity)
            .withEventType("add_channel")
            .withCategory("add_channel")
        BeaconReportUtil.reportPageClick(builder)
    }

    /**
     * Finishes the activity directly instead of going through back handling.
     */
    private fun onNotFoundBackClicked(view: View) {
        finish()
    }
}

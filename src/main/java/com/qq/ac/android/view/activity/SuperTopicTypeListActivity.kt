/*
 * Shows a list of super topics under a cover header, with an action bar that fades in as the
 * header scrolls away. onNewCreate builds the views and the presenter, then asks the presenter for
 * the list. The presenter answers through onTypeListLoaded or onLoadError, which swap the
 * PageStateView states and refresh the adapter. The adapter and the exposure reporter both read
 * the shared typeList. reportedTagIds keeps each visible topic from being reported more than once
 * until the next onResume.
 */
package com.qq.ac.android.view.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.common.ActivityJumper
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.MtaUtils
import com.qq.ac.android.presenter.SuperTopicPresenter
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfacev.SuperTopicView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import org.json.JSONArray

class SuperTopicTypeListActivity : BaseActionBarActivity(), View.OnClickListener, PageStateView.PageStateListener2, SuperTopicView {

    private var actionBar: View? = null
    private var backButton: View? = null
    private var backIcon: ThemeIcon? = null
    private var titleView: ThemeTextView? = null
    private var recyclerView: RecyclerView? = null
    private var pageStateView: PageStateView? = null
    private var shareButton: ShareBtnView? = null

    private var adapter: SuperTopicAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var presenter: SuperTopicPresenter? = null

    /**
     * 头部封面高度
     */
    private var headerHeight = 0
    /**
     * 滚动阈值，当 RecyclerView 正好滚动到 ActionBar 下沿时，更新渐变的 alpha
     */
    private var scrollThreshold = 0

    /**
     * 状态栏高度
     */
    private var statusBarHeight = 0

    private val pageName = "CommunityPage"
    private val pageId = "402"

    /**
     * Adapter positions map straight onto this list: index 0 is drawn as the header and the rest
     * as rows, so the header's topic is also the first element.
     */
    private var typeList = ArrayList<IndoorsyListResponse.SuperTopicInfo>()
    /**
     * Tag ids already sent in an exposure report since the last onResume; checked before each
     * report so scrolling back and forth does not report a topic twice.
     */
    private val reportedTagIds = ArrayList<String>()

    override fun onPageStateAction() {
        super.onPageStateAction()
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_super_topic_type_list)
        initViews()
        // Must run after initViews, because the presenter is created there; with the order
        // swapped, presenter is null, the load call is skipped and the loading state stays up.
        loadData()
    }

    override fun onResume() {
        super.onResume()
        //曝光统计
        reportedTagIds.clear()
        // Clearing first means every return to the page reports the topics on screen again, even
        // ones reported before the page was left.
        reportVisibleTags()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.unSubscribe()
    }

    private fun initViews() {
        actionBar = findViewById(R.id.action_bar)
        backButton = findViewById(R.id.btn_back)
        backIcon = findViewById<View>(R.id.iv_back) as ThemeIcon
        titleView = findViewById<View>(R.id.action_bar_title) as ThemeTextView
        recyclerView = findViewById<View>(R.id.recycler) as RecyclerView
        pageStateView = findViewById<View>(R.id.page_state) as PageStateView
        shareButton = findViewById<View>(R.id.view_share) as ShareBtnView

        // Before KitKat the height is 0, so no padding is added and the bar keeps its laid-out
        // position.
        statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ScreenUtil.getStatusBarHeight(this) else 0
        // The padding pushes the bar's content below the status bar, which the bar sits under.
        actionBar?.setPadding(0, statusBarHeight, 0, 0)
        titleView?.setPadding(0, statusBarHeight, 0, 0)

        // The cover is 40% of screen width; for example, a 1080 px wide screen gives a 432 px
        // header.
        headerHeight = (ScreenUtil.getScreenWidth() * 0.4f).toInt()
        // Posted so the bar's height is read after layout; for example, a 432 px header and a 144
        // px bar give a threshold of 288.
        actionBar?.post {
            scrollThreshold = headerHeight - (actionBar?.height ?: 0)
        }
        // The bar starts fully transparent over the cover.
        applyTitleAlpha(0)

        pageStateView?.setPageStateClickListener(this)

        initRecyclerView()
        presenter = SuperTopicPresenter(this)

        backButton?.setOnClickListener(this)
    }

    private fun loadData() {
        showLoading()
        presenter?.loadTypeList()
    }

    private fun initRecyclerView() {
        // The guard stops a second call from creating a new adapter or adding a second scroll
        // listener.
        if (adapter == null) {
            adapter = SuperTopicAdapter()
            layoutManager = LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            recyclerView?.adapter = adapter
            recyclerView?.layoutManager = layoutManager
            recyclerView?.addOnScrollListener(onScrollListener)
        }
    }

    private fun applyTitleAlpha(alpha: Int) {
        // mutate gives this view its own drawable state, so changing alpha here does not change
        // other users of the same background.
        actionBar?.background?.mutate()?.alpha = alpha
        // Maps the 0–255 drawable alpha onto the view's 0–1 alpha, so the title fades in step with
        // the bar background.
        titleView?.alpha = alpha / 255f

        // The back icon switches type once the bar is at least 200 out of 255 opaque.
        if (alpha < 200) {
            backIcon?.setIconType(4)
        } else {
            backIcon?.setIconType(8)
        }

    }

    override fun onPageClose() {
        super.onPageClose()
        finish()
    }

    override fun onPageDismiss() {
        super.onPageDismiss()
        finish()
    }

    override fun onPageRetry() {
        super.onPageRetry()
        loadData()
    }

    private fun showLoading() {
        pageStateView?.showLoading(true)
    }

    private fun hideLoading() {
        pageStateView?.hideLoading()
    }

    private fun showNetError() {
        pageStateView?.showNetError(true)
    }

    private fun hideNetError() {
        pageStateView?.hideNetError()
    }

    private fun hideEmpty() {
        pageStateView?.hideEmpty()
    }

    private fun hideAllStates() {
        hideLoading()
        hideNetError()
        hideEmpty()
    }

    /**
     * 数据加载完成
     */
    override fun onTypeListLoaded(list: ArrayList<IndoorsyListResponse.SuperTopicInfo>) {
        hideAllStates()

        this.typeList.clear()
        this.typeList.addAll(list)

        // notifyDataSetChanged rebinds everything, since the whole list may have been replaced.
        adapter?.notifyDataSetChanged()

        // Posted so the visible positions are read after the new rows have been laid out.
        recyclerView?.post {
            reportVisibleTags()
        }
    }

    /**
     * 请求失败
     */
    override fun onLoadError(code: Int) {
        // Any error code gets the same network-error state; the list is left as it was.
        hideAllStates()
        showNetError()
    }

    private fun reportVisibleTags() {
        if (typeList.size == 0) return
        try {
            //获取数据里可见部分
            val items = ArrayList<IndoorsyListResponse.SuperTopicInfo>()
            // With no layout manager both ends fall back to 0, and position 0 is skipped below.
            val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            for (pos in firstVisibleItemPosition..lastVisibleItemPosition) {
                // Position 0 is the header, so its topic is never part of an exposure report.
                if (pos == 0) {
                    continue
                }
                val item = typeList[pos]
                // A topic is marked as reported as soon as it is picked, before its JSON is built
                // or sent.
                if (!reportedTagIds.contains(item.tagId)) {
                    items.add(item)
                    reportedTagIds.add(item.tagId)
                }
            }
            if (items.size == 0) {
                return
            }

            val jsonArray = JSONArray()
            for (i in items.indices) {
                val item = items[i]
                // Items for which getReportJson gives null are left out of the array.
                MtaUtils.getReportJson(item)?.let {
                    jsonArray.put(it)
                }
            }
            // No request is sent when every picked item produced null JSON.
            if (jsonArray.length() != 0) {
                MtaUtils.reportExposure(pageName, -1, pageId, -1, "40202", 1, jsonArray.toString(), "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (layoutManager == null) {
                return
            }
            //判断位置
            if (layoutManager?.findFirstVisibleItemPosition() == 0) {
                val firstVisibleItemPositionView = layoutManager?.getChildAt(0)
                // The child's negative top is how far the header has scrolled; for example, top
                // -144 with threshold 288 gives 0.5, so alpha is 127 and the icon keeps the
                // under-200 type.
                if (-1f * (firstVisibleItemPositionView?.top?: 0) <= scrollThreshold) {
                    val alpha = -1f * (layoutManager?.getChildAt(0)?.top?: 0) / scrollThreshold.toFloat()
                    applyTitleAlpha((255 * alpha).toInt())
                } else {
                    applyTitleAlpha(255)
                }
            } else {
                // Any row below the header at the top means the cover is gone, so the bar is fully
                // opaque.
                applyTitleAlpha(255)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                // Exposure is reported only when scrolling stops, not on every scroll frame.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    reportVisibleTags()
                }
            }
        }
    }

    inner class SuperTopicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val headerViewType = 1
        private val itemViewType = 2

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == headerViewType) {
                HeaderMsgHolder(LayoutInflater.from(activity).inflate(R.layout.layout_super_topic_type_header, null))
            } else {
               SuperTopicHolder(LayoutInflater.from(activity).inflate(R.layout.layout_super_topic_type_item, null))
            }
        }

        /**
         * No extra slot is added for the header; it uses the list's first element.
         */
        override fun getItemCount(): Int {
            return typeList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            getItem(position)?.let {
                if (viewType == headerViewType && holder is HeaderMsgHolder) {
                    ImageLoader.getInstance().loadImage(activity, it.superIcon, holder.pic)
                    holder.title.text = "#" + it.tagTitle
                    holder.desc.text = it.superIntro
                    holder.container.setOnClickListener(TopicClickListener(activity, it))
                }
                else if (viewType == itemViewType && holder is SuperTopicHolder){
                    ImageLoader.getInstance().loadImage(activity, it.superIcon, holder.pic)
                    holder.title.text = "#" + it.tagTitle
                    holder.desc.text = it.superIntro
                    holder.container.setOnClickListener(TopicClickListener(activity, it))
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The view type depends only on position, so exactly one header is shown, at the top.
            return if (position == 0) headerViewType else itemViewType
        }

        fun getItem(position: Int): IndoorsyListResponse.SuperTopicInfo {
            return typeList[position]
        }

        inner class SuperTopicHolder(item: View) : RecyclerView.ViewHolder(item) {

            val container: View = item
            val pic: ThemeImageView = item.findViewById(R.id.pic)
            val title: ThemeTextView = item.findViewById(R.id.title)
            val desc: ThemeTextView = item.findViewById(R.id.desc)
        }

        inner class HeaderMsgHolder(item: View) : RecyclerView.ViewHolder(item) {
            private val headerPic: ThemeImageView = item.findViewById(R.id.header_pic)
            private val headerIcon: ThemeImageView = item.findViewById(R.id.header_icon)

            val container: View = item.findViewById(R.id.item)
            val pic: ThemeImageView = item.findViewById(R.id.pic)
            val title: ThemeTextView = item.findViewById(R.id.title)
            val desc: ThemeTextView = item.findViewById(R.id.desc)

            init {
                //背景
                val params = headerPic.layoutParams as RelativeLayout.LayoutParams
                // Ties the cover height to headerHeight, which the fade threshold is also computed
                // from.
                params.height = headerHeight
                headerPic.layoutParams = params

                //icon
                val iconParams = headerIcon.layoutParams as RelativeLayout.LayoutParams
                // The icon sits half over the bottom edge of the cover; for example, a 432 px
                // header with a 120 px icon gives a 372 px top margin.
                iconParams.topMargin = (params.height - 0.5f * iconParams.height).toInt()
                headerIcon.layoutParams = iconParams
            }
         }

        inner class TopicClickListener(private val context: Context, private val item: IndoorsyListResponse.SuperTopicInfo) : View.OnClickListener {

            override fun onClick(view: View?) {
                // Navigation happens first, so a failure while building or sending the click
                // report does not stop it.
                ActivityJumper.startTagDetailActivity(context, item.tagId)

                try {
                    MtaUtils.getReportJson(item)?.let {
                        // Uses the same page and block values as the exposure report, with a
                        // different action number.
                        MtaUtils.reportClick(pageName, -1, pageId, -1, "40202", 2, it.toString(), "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Only the back button is registered with this listener, so every other id is ignored.
            R.id.btn_back -> {
                finish()
            }
        }
    }

    override fun getMtaPageId(): String {
        return "SuperTopicListPage"
    }
}

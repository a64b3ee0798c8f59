/*
 * Shows a vertical list of tags whose first entry is drawn as a large header, and fades the action
 * bar in as that header scrolls away. onNewCreate builds the views, adapter and presenter, then
 * starts loading through SuperTagPresenter. showTags and onTagSelected are the TagView2 entry
 * points: one fills the shared tagList that TagAdapter reads, and the other switches the page to
 * its error view. Scroll offsets feed applyAlpha through headerHeight and scrollThreshold, which
 * are set in initView and after the first layout.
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
import app.dialog2.JumpHelper
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse.TagInfo
import com.qq.ac.android.presenter.SuperTagPresenter
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import ui.view.TagView2

class TagListActivity : BaseActionBarActivity(), PageStateView.PageStateListener2, TagView2, View.OnClickListener {
    private var actionBar: View? = null
    private var backButton: View? = null
    private var backIcon: ThemeIcon? = null
    private var titleView: ThemeTextView? = null
    private var recyclerView: RecyclerView? = null
    private var pageStateView: PageStateView? = null
    private var adapter: TagAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var presenter: SuperTagPresenter? = null
    /**
     * Pixel height of the header picture, 40% of the screen width; both HeaderMsgHolder and the
     * scroll threshold read it.
     */
    private var headerHeight = 0
    /**
     * Scroll distance over which the bar fades from transparent to opaque; it stays 0 until the
     * posted computeHeaderHeight runs.
     */
    private var scrollThreshold = 0
    private var statusBarHeight = 0

    /**
     * Backing list for TagAdapter; index 0 is shown as the header and the rest as plain rows.
     */
    private var tagList = arrayListOf<TagInfo>()
    private val visitedTags = arrayListOf<String>()

    override val reportPageId: String get() {
        return "SuperTopicListPage"
    }

    /**
     * initView must run before loadData, because loadData reaches the presenter through a
     * null-safe call and would do nothing if the presenter had not been created yet.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_tag_list)
        initView()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        visitedTags.clear()
    }

    /**
     * Clears the loading, error and empty states, then shows the error view, from which the user
     * can retry through onRetry.
     */
    override fun onTagSelected(type: Int) {
        resetPageState()
        showError()
    }

    /**
     * Copies into the activity's own list rather than keeping the argument, because the adapter
     * reads tagList directly; notifyDataSetChanged then rebinds every row, including the header.
     */
    override fun showTags(tagList: ArrayList<TagInfo>) {
        resetPageState()
        this.tagList.clear()
        this.tagList?.addAll(tagList)
        adapter?.notifyDataSetChanged()
    }

    /**
     * A retry from the error view restarts the same loading path used at creation.
     */
    override fun onRetry() {
        super<PageStateView.PageStateListener2>.onRetry()
        loadData()
    }

    override fun onBack() {
        super<PageStateView.PageStateListener2>.onBack()
        finish()
    }

    override fun onLoadingBack() {
        super<PageStateView.PageStateListener2>.onLoadingBack()
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.btn_back -> finish()
        }
    }

    private fun initView() {
        actionBar = findViewById(ViewIds.action_bar)
        backButton = findViewById(ViewIds.btn_back)
        backIcon = findViewById<View>(ViewIds.iv_back) as ThemeIcon
        titleView = findViewById<View>(ViewIds.action_bar_title) as ThemeTextView
        recyclerView = findViewById<View>(ViewIds.recycler) as RecyclerView
        pageStateView = findViewById<View>(ViewIds.page_state) as PageStateView
        var shareView: ShareBtnView = findViewById<View>(ViewIds.view_share) as ShareBtnView
        // The status bar height is measured only from KitKat on; below that it is 0 and no top
        // padding is added. The padding on both the bar and the title pushes them below the status
        // bar.
        statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ScreenNotchUtils.getStatusBarHeightWithNotch(this)
        } else {
            0
        }
        actionBar?.setPadding(0, statusBarHeight, 0, 0)
        titleView?.setPadding(0, statusBarHeight, 0, 0)
        // Example: a screen 1080 pixels wide gives a header 432 pixels tall.
        headerHeight = (ScreenUtils.getScreenWidth() * 0.4f).toInt()
        // Deferred with post because the action bar's height is 0 until it has been laid out.
        actionBar?.post {
            computeHeaderHeight()
        }
        // Starts fully transparent, which matches a list scrolled to the top.
        applyAlpha(0)
        pageStateView?.setPageStateClickListener(this)
        initAdapter()
        presenter = SuperTagPresenter(this)
        backButton?.setOnClickListener(this)
    }

    private fun initAdapter() {
        if (adapter == null) {
            adapter = TagAdapter()
            this.layoutManager = LinearLayoutManager(this)
            layoutManager?.orientation = LinearLayoutManager.VERTICAL
            this.recyclerView?.adapter = adapter
            this.recyclerView?.layoutManager = layoutManager
            this.recyclerView?.addOnScrollListener(scrollListener)
        }
    }

    private fun loadData() {
        showLoadingView()
        presenter?.loadSuperTags()
    }

    /**
     * Hides the loading, error and empty views in turn; showError can be called afterwards to
     * bring the error view back.
     */
    private fun resetPageState() {
        hidePageState()
        showLoadingState()
        showPageContent()
    }

    private fun showPageContent() {
        pageStateView?.hideEmpty()
    }

    private fun showLoadingView() {
        pageStateView?.showLoading(true)
    }

    private fun showLoadingState() {
        pageStateView?.hideError()
    }

    private fun showError() {
        pageStateView?.showError(true)
    }

    private fun hidePageState() {
        pageStateView?.hideLoading()
    }

    /**
     * Example: a 432-pixel header and a 160-pixel action bar give a threshold of 272 pixels.
     */
    private fun computeHeaderHeight() {
        scrollThreshold = headerHeight - (actionBar?.height ?: 0)
    }

    /**
     * Maps how far the header has scrolled off screen to an alpha from 0 to 255 for the action
     * bar.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (layoutManager == null) {
                return
            }
            var alpha: Float
            // The header's offset can be measured only while it is the first visible item; any
            // later first position means the header is fully gone, so the bar is made opaque.
            if (layoutManager?.findFirstVisibleItemPosition() == 0) {
                var y = layoutManager?.getChildAt(0)?.top?.toFloat() ?: 0f
                // The child's top is negative once it has scrolled up, so it is negated into a
                // positive distance. Example: a top of -136 with a threshold of 272 gives 136 /
                // 272 * 255 = 127.5, truncated to 127.
                y *= -1
                alpha = if (y <= scrollThreshold) {
                    y / scrollThreshold * 255
                } else {
                    255f
                }
            } else {
                alpha = 255f
            }
            applyAlpha(alpha.toInt())
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * mutate keeps the alpha change on this background from affecting other views that share the
     * same drawable state. The title takes the same opacity scaled to 0..1, and the back icon
     * switches type once alpha reaches 200.
     */
    private fun applyAlpha(alpha: Int) {
        actionBar?.background?.mutate()?.setAlpha(alpha)
        titleView?.setAlpha(alpha / 255f)
        if (alpha < 200) {
            backIcon?.setIconType(4)
        } else {
            backIcon?.setIconType(8)
        }
    }

    /**
     * Tells the presenter to drop its subscription when the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.unSubscribe()
    }

    /**
     * Reports the interaction to SilentCallMonitor before the normal handling runs.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Row 0 uses the header layout and every later row uses the plain layout; both are bound from
     * the same fields of their tagList entry.
     */
    inner class TagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val headerViewType = 1
        private val itemViewType = 2

        override fun getItemCount(): Int {
            return tagList.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                headerViewType
            } else {
                itemViewType
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var viewHolder: RecyclerView.ViewHolder
            if (viewType == headerViewType) {
                val view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_super_topic_type_header, null)
                viewHolder = HeaderMsgHolder(view)
            } else {
                val view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_super_topic_type_item, null)
                viewHolder = TagHolder(view)
            }
            return viewHolder
        }

        /**
         * Binding checks both the view type and the holder class, so a holder of the wrong kind is
         * left unbound rather than cast.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            val tagInfo = getTagInfo(position) ?: return
            if (viewType == headerViewType && holder is HeaderMsgHolder) {
                val headerHolder = holder
                ImageLoader2.getInstance().load(activity, tagInfo.getTagPic(), headerHolder.picView)
                headerHolder.titleView.text = "#${tagInfo.getTagTitle()}"
                headerHolder.descView.text = tagInfo.superIntro
                headerHolder.itemContainer.setOnClickListener(TagClickListener(activity, tagInfo))
            } else if (viewType == itemViewType && holder is TagHolder) {
                ImageLoader2.getInstance().load(activity, tagInfo.getTagPic(), holder.picView)
                holder.titleView.text = "#${tagInfo.getTagTitle()}"
                holder.descView.text = tagInfo.superIntro
                holder.rootView.setOnClickListener(TagClickListener(activity, tagInfo))
            }
        }

        fun getTagInfo(position: Int): TagInfo? {
            return tagList[position]
        }

        /**
         * Opens the tag's detail page by its id; a null tagInfo passes a null id.
         */
        inner class TagClickListener(val context: Context, private val tagInfo: TagInfo?) : View.OnClickListener {
            override fun onClick(view: View?) {
                JumpHelper.openTagDetail(context, tagInfo?.getTagId(), null)
            }
        }

        /**
         * Sizes the header picture when the holder is created, so headerHeight must already be
         * set; initView sets it before the adapter exists.
         */
        inner class HeaderMsgHolder(item: View) : RecyclerView.ViewHolder(item) {
            private val headerPic: ThemeImageView = item.findViewById(ViewIds.header_pic)
            private val headerIcon: ThemeImageView = item.findViewById(ViewIds.header_icon)
            val itemContainer: View = item.findViewById(ViewIds.item)
            val picView: ThemeImageView = item.findViewById(ViewIds.pic)
            val titleView: ThemeTextView = item.findViewById(ViewIds.title)
            val descView: ThemeTextView = item.findViewById(ViewIds.desc)

            init {
                // These casts assume the header layout places both views in a RelativeLayout; any
                // other parent type would throw here.
                val layoutParams = headerPic.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = headerHeight
                headerPic.layoutParams = layoutParams
                val iconParams = headerIcon.layoutParams as RelativeLayout.LayoutParams
                // Places the icon so that half of it overlaps the bottom edge of the picture.
                // Example: a 432-pixel header and a 120-pixel icon give a top margin of 432 - 60 =
                // 372.
                iconParams.topMargin = (layoutParams.height - 0.5f * iconParams.height).toInt()
                headerIcon.layoutParams = iconParams
            }
        }

        inner class TagHolder(item: View) : RecyclerView.ViewHolder(item) {
            val rootView: View = item
            val picView: ThemeImageView = item.findViewById(ViewIds.pic)
            val titleView: ThemeTextView = item.findViewById(ViewIds.title)
            val descView: ThemeTextView = item.findViewById(ViewIds.desc)
        }
    }
}

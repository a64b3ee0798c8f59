/*
 * Renders a card with up to two tappable header rows and a horizontally scrolling row of cover
 * tiles, driven by DynamicViewData. setData picks the header rows from the number of buttons. It
 * then fills the shared childList from the supplied children or, when there are none and async
 * matches the history key, from local reading history, adding a trailing empty "more" entry when
 * exactly ten items are present. CardAdapter binds VerticalGrid tiles straight from childList.
 * Taps go to the handler stored by setIView, except the "more" entry, which opens the history
 * page.
 */
package com.qq.ac.android.view.uistandard.custom

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import app.dialog.PageNavigator
import com.qq.ac.android.library.db.dao.ComicDbHelper
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.activity.UserCenterActivity
import com.qq.ac.android.view.callback.DynamicActionHandler
import com.qq.ac.android.view.callback.DynamicViewIView
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

@Suppress("PropertyName")
class CustomUserCard1rNcCanSlide : RelativeLayout, DynamicView {
    private lateinit var layoutTop: View                        // 上半部
    private lateinit var titleTop: ThemeTextView                // title in 上半部
    private lateinit var topTips: ThemeTextView                // tips shown when history is empty
    private lateinit var recycler: RecyclerView

    private lateinit var line: View                             // 分隔线

    private lateinit var layoutBottom: View                     // 下半部
    private lateinit var titleBottom: ThemeTextView             // title in 下半部

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: CardAdapter

    private var dynamicData: DynamicViewData? = null
    private var actionHandler: DynamicActionHandler? = null
    private var scrollListener: UserCenterActivity.ScrollListener? = null
    /**
     * Set once in initViews as a quarter of screen width minus 95dp, e.g. a 1080px screen at
     * density 3 gives (1080 - 285) / 4 = 198px per tile after integer division.
     */
    private var itemWidth: Int = 0

    /**
     * Compared against dynamicData.async; only when they match are empty children filled from the
     * history database and the trailing "more" entry considered.
     */
    private val cacheKey = "user_history_comic"

    /**
     * Backing list for CardAdapter, so its indices are adapter positions; it can hold one more
     * entry than dynamicData.children because the "more" entry is added here only.
     */
    private val childList = arrayListOf<DySubViewActionBase>()

    constructor(ctx: Context) : super(ctx) {
        initViews()
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_card, this)
        layoutTop = findViewById(R.id.layout_top)
        titleTop = findViewById(R.id.title_top)
        topTips = findViewById(R.id.top_tips)
        recycler = findViewById(R.id.recycler)

        line = findViewById(R.id.line)

        layoutBottom = findViewById(R.id.layout_bottom)
        titleBottom = findViewById(R.id.title_bottom)


        // Must be computed before any bind, since bindCard applies it to every tile, including the
        // "more" tile.
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(95f)) / 4
        layoutManager = CustomLinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler.layoutManager = layoutManager
        adapter = CardAdapter()
        recycler.adapter = adapter

    }

    override fun setData(dynamicViewData: DynamicViewData) {
        dynamicData = dynamicViewData
        val bottoms = dynamicData?.view?.buttons
        // No buttons hides both rows and the divider; one button shows only the top row, two
        // buttons show both rows with the divider.
        if (bottoms.isNullOrEmpty()) {
            layoutTop.visibility = View.GONE
            layoutBottom.visibility = View.GONE
            line.visibility = View.GONE
        } else {
            if (bottoms!!.size == 1) {
                titleTop.text = bottoms[0]?.title
                layoutTop.visibility = View.VISIBLE
                layoutBottom.visibility = View.GONE
                line.visibility = View.GONE
                layoutTop.setOnClickListener(ButtonClickListener(bottoms[0]))
            } else if (bottoms.size == 2) {
                titleTop.text = bottoms[0]?.title
                titleBottom.text = bottoms[1]?.title
                layoutTop.visibility = View.VISIBLE
                layoutBottom.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
                layoutTop.setOnClickListener(ButtonClickListener(bottoms[0]))
                layoutBottom.setOnClickListener(ButtonClickListener(bottoms[1]))
            }
        }
        // True when children is null (null != false) or empty, so either case falls into the
        // history-loading path.
        if (dynamicData?.children?.isNullOrEmpty() != false) {
            // Elvis binds tighter than ==, so a null async compares as "" and never matches the
            // key.
            if (cacheKey == dynamicData?.async ?: "") {
                if ((dynamicData?.children?.size ?: 0) == 0) {
                    // Queries up to 1000 rows only to learn whether any history exists; with none,
                    // the tips replace the list and the method returns before touching the
                    // adapter.
                    val comicList = ComicDbHelper.getHistoryList(1, 1000)
                    if ((comicList?.size ?: 0) == 0) {
                        recycler.visibility = View.GONE
                        topTips.visibility = View.VISIBLE
                        return
                    }
                }
                // Only the first 10 history rows become tiles.
                val comicList = ComicDbHelper.getHistoryList(1, 10)
                childList.clear()
                comicList?.forEach { it ->
                    it?.let {
                        // Description reads chapters read over chapters released, e.g. read_no 5
                        // and lastUpdateCount 20 give "5话/20话".
                        val mData = SubViewData(pic = it.cover_url, title = it.title, description = "${it.read_no}话/${it.lastUpdateCount}话", cur_item = comicList.indexOf(it))
                        // Normal comics open the comic page using comic and chapter ids, with an
                        // empty link; others open a web view at chapter_url, with empty ids.
                        val type = if (it.isNormalComic()) "comic/view" else "webview/ac"
                        var linkHref = ""
                        var comicId = ""
                        var lastScanChapterId = ""
                        if (it.isNormalComic()) {
                            comicId = it.comic_id
                            lastScanChapterId = it.chapter_id
                        } else {
                            linkHref = it.chapter_url
                        }
                        val mAction = ViewAction(type, ActionParams(null, null, comicId, lastScanChapterId, linkHref))
                        val mChild = DySubViewActionBase(mData, null, mAction, null, comicList.indexOf(it), null)
                        childList.add(mChild)
                    }
                }
                // Writes the built tiles back into dynamicData, so getData returns them; the
                // "more" entry added afterwards stays only in childList.
                if (dynamicData?.children == null) {
                    dynamicData?.children = arrayListOf<DySubViewActionBase>()
                }
                dynamicData?.children?.clear()
                dynamicData?.children?.addAll(childList)
                if (cacheKey == dynamicData?.async ?: "") {
                    // Exactly 10 entries means more history may exist, so a "more" tile is
                    // appended, e.g. 10 items give 11 tiles; 9 items give 9 tiles.
                    if ((dynamicData?.children?.size ?: 0) == 10) {
                        addMoreItem()
                    }
                }
                adapter.notifyDataSetChanged()
                recycler.visibility = View.VISIBLE
                topTips.visibility = View.GONE
            } else {
                // A different async key hides the list but leaves the tips visibility as it was.
                recycler.visibility = View.GONE
            }
        } else {
            recycler.visibility = View.VISIBLE
            childList.clear()
            // Non-null here because this branch runs only when children has entries; copied so the
            // "more" entry can be added without changing the data's own list.
            childList.addAll(dynamicData?.children!!)
            if (cacheKey == dynamicData?.async ?: "") {
                if ((dynamicData?.children?.size ?: 0) == 10) {
                    addMoreItem()
                }
            }
            adapter.notifyDataSetChanged()
            topTips.visibility = View.GONE
        }
    }

    /**
     * A null listener is ignored; each non-null call adds one more scroll listener to the recycler
     * without removing earlier ones.
     */
    fun setOnScrollListener(onScrollListener: UserCenterActivity.ScrollListener?) {
        onScrollListener ?: let {
            return
        }
        scrollListener = onScrollListener
        recycler.addOnScrollListener(scrollListener)
    }

    // Empty entry at the end of the list that opens the full history
    private fun addMoreItem() {
        // Null view and null action together mark this entry; bindCard and ItemClickListener both
        // test for exactly that pair.
        val mChild = DySubViewActionBase(null, null, null, null, 0, null)
        childList.add(mChild)
    }

    override fun getData() = dynamicData

    /**
     * The handler is stored only when the view also implements DynamicActionHandler; otherwise any
     * earlier handler is kept.
     */
    override fun setIView(iView: DynamicViewIView) {
        iView?.let {
            if (it is DynamicActionHandler) {
                actionHandler = it
            }
        }
    }

    /**
     * Forwards the button to the action handler with module_id, or "" when absent, then sends a
     * click report for the download and history actions; the download action is reported under the
     * name user/offline.
     */
    private inner class ButtonClickListener(val button: ButtonsData?) : View.OnClickListener {
        override fun onClick(v: View) {

            if (button != null) {
                actionHandler?.onButtonClick(this@CustomUserCard1rNcCanSlide, dynamicData?.module_id
                        ?: "", button)
            }

            // 个人中心 点击 离线
            val name = button?.action?.name ?: ""
            if ("user/download" == name) {
                ReportUtil.reportClick("UserCenterPage", -1, "-1", -1, null, -1, "{action:{name:\"user/offline\"}}", null, null)
            } else if ("user/history" == (button?.action?.name ?: "")) { // 个人中心 历史记录
                ReportUtil.reportClick("UserCenterPage", -1, "-1", -1, null, -1, "{action:{name:\"user/history\"}}", null, null)
            }
        }
    }

    /**
     * Returns the entries whose index lies between the first and last visible positions, stamping
     * each with its index as item_seq. With nothing laid out, both positions are -1, so the list
     * comes back empty. Any exception is printed and whatever was collected so far is returned.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val visiableChilds = ArrayList<DySubViewActionBase>()

        try {
            for (seq in 0 until childList.size) {
                if (seq in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                    childList[seq].item_seq = seq
                    visiableChilds.add(childList[seq])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return visiableChilds
    }

    /**
     * Reads childList directly, so setData must finish filling it before notifyDataSetChanged.
     */
    inner class CardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createCard(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindCard(holder as CardViewHolder, position)
        }

        fun createCard(parent: ViewGroup, viewType: Int): CardAdapter.CardViewHolder {
            var grid = VerticalGrid(context)
            return CardViewHolder(grid)
        }

        override fun getItemCount(): Int {
            return childList.size
        }

        fun bindCard(holder: CardViewHolder, position: Int) {
            val mChild = childList.get(position)
            // The "more" entry gets a fixed drawable and blank text instead of a loaded cover.
            if (mChild.view == null && mChild.action == null) {
                holder?.grid?.cover?.setImageResource(R.drawable.user_center_history_more)
                holder?.grid?.setWidth(itemWidth)
                holder?.grid?.setMsg("", "")
            } else {
                ImageLoader.getInstance().loadImage(context, mChild.view?.pic
                        ?: "", holder?.grid?.cover)
                holder?.grid?.setWidth(itemWidth)
                holder?.grid?.title?.setTypeface(null, Typeface.NORMAL)
                holder?.grid?.setMsg(mChild.view?.title ?: "", mChild.view?.description ?: "")
            }

            // Fresh params each bind set margins by position: left 0 for the first tile and 12dp
            // otherwise, right 12dp only for the last. Three tiles therefore get (0,0), (12,0),
            // (12,12) in dp.
            val marginParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,  //width
                    RecyclerView.LayoutParams.WRAP_CONTENT //height
            )
            if (position == childList.size - 1) {
                marginParams.rightMargin = ScreenUtil.dp2px(12F)
            } else {
                marginParams.rightMargin = 0
            }
            if (position == 0) {
                marginParams.leftMargin = 0
            } else {
                marginParams.leftMargin = ScreenUtil.dp2px(12F)
            }

            holder?.itemView?.layoutParams = marginParams
            // itemView is the grid itself, so this listener replaces the one CardViewHolder set in
            // init; its empty onClick never runs after binding.
            holder?.itemView?.setOnClickListener(ItemClickListener(position, mChild))
        }

        inner class CardViewHolder(val grid: VerticalGrid) : RecyclerView.ViewHolder(grid), View.OnClickListener {
            init {
                grid.setOnClickListener(this)
            }

            override fun onClick(v: View?) {

            }
        }

        /**
         * The view's context must be an Activity, because the "more" entry casts it before opening
         * the history page; other entries go to the action handler with their bound position.
         */
        private inner class ItemClickListener(val position: Int, val mItem: DySubViewActionBase?) : View.OnClickListener {
            override fun onClick(v: View) {
                mItem?.let {
                    if (it.view == null && it.action == null) {
                        PageNavigator.openHistory((context as Activity), 0)
                    } else {
                        actionHandler?.onItemClick(this@CustomUserCard1rNcCanSlide, dynamicData?.module_id
                                ?: "", position, it)
                    }
                }
            }
        }
    }
}

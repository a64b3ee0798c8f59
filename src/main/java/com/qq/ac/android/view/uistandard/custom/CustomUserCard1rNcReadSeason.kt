/*
 * Builds a user-center card from a DynamicViewData: a header with a title, a tip and one button, a
 * two-column grid of child items, and a bottom strip with scrolling text and an optional button.
 * Construction inflates the layout, looks up the views and attaches an empty adapter. setData then
 * fills the header from data.view and copies data.children into childList, which the inner adapter
 * reads by position. Tapping a grid item forwards it to the callback stored by setIView and
 * reports a tracking event. An item whose async matches sourceKey also has its red dot cleared,
 * and the grid is redrawn shortly after.
 */
package com.qq.ac.android.view.uistandard.custom

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.qq.ac.android.R
import com.qq.ac.android.library.db.facade.CacheFacade
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.navigation.ActivityNavigator
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.library.util.PageLoadTracker
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.SharedPreferencesUtil
import com.qq.ac.android.view.MarqueeTextView
import com.qq.ac.android.view.SpaceItemDecoration
import com.qq.ac.android.view.callback.DynamicItemClickCallback
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeTextView

import java.util.Properties

/**
 * Implements DynamicView so a host can hand it data, read that data back and register a click
 * callback; both constructors build the whole view tree at once.
 */
class CustomUserCard1rNcReadSeason : RelativeLayout, DynamicView {

    /**
     * View references are looked up once in initViews, and every later use goes through a safe
     * call, so a missing id only skips that step.
     */
    private var layoutTop: View? = null
    private var titleText: ThemeTextView? = null
    private var tipsText: ThemeTextView? = null
    private var buttonText: ThemeTextView? = null
    private var recyclerView: RecyclerView? = null
    private var bottomLayout: View? = null
    private var bottomTips: MarqueeTextView? = null
    private var bottomButton: ThemeTextView? = null

    private var gridLayoutManager: GridLayoutManager? = null
    private var adapter: ReadSeasonAdapter2? = null
    private var dynamicViewData: DynamicViewData? = null
    /**
     * Set only by setIView; while it is null, item taps still send tracking and update red dots
     * but notify no one.
     */
    private var iView: DynamicItemClickCallback? = null //事件回调
    private var margin: Int = 0
    private var itemSpacing: Int = 0 // item间距
    private var itemWidth: Int = 0 // item宽度
    private var itemHeight: Int = 0 // item高度
    /**
     * A child whose async field equals this value is the one whose tap clears the red dot; it is
     * compared in ItemClickListener.
     */
    private val sourceKey = "read_season_prize"
    /**
     * A single decoration instance is added once in initViews, so calling setData again never
     * stacks extra spacing.
     */
    private var itemDecoration = SpaceItemDecoration(25)

    /**
     * Backing list shared with the adapter; setData replaces its contents in place, so the adapter
     * keeps reading the same list object.
     */
    private var childList = ArrayList<DySubViewActionBase>()  //子列表

    /**
     * Each constructor runs initViews, so the card is inflated and wired before setData can be
     * called.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_card_1rnc_read_season, this)
        layoutTop = findViewById(R.id.layout_top) as View?
        titleText = findViewById(R.id.title_top) as ThemeTextView?
        tipsText = findViewById(R.id.tips_top) as ThemeTextView?
        buttonText = findViewById(R.id.button_top) as ThemeTextView?
        recyclerView = findViewById(R.id.recycler) as RecyclerView?
        bottomLayout = findViewById(R.id.layout_bottom) as View?
        bottomTips = findViewById(R.id.bottom_tips) as MarqueeTextView?
        bottomButton = findViewById(R.id.bottom_btn) as ThemeTextView?

        margin = ScreenUtil.dp2px(10F)
        // Each size comes from the screen width minus a 10dp margin on each side; with a 1080px
        // screen and 10dp = 30px, the inner width is 1020, giving itemWidth 255, itemHeight 1020 /
        // 3.5 = 291 and itemSpacing 127.
        itemWidth = (ScreenUtil.getScreenWidth() - margin * 2) / 4
        itemHeight = ((ScreenUtil.getScreenWidth() - margin * 2) / 3.5).toInt()
        itemSpacing = (ScreenUtil.getScreenWidth() - margin * 2) / 8

        // Two columns with vertical scrolling fill row by row, so four children make two rows.
        gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager?.orientation = GridLayoutManager.VERTICAL
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.addItemDecoration(itemDecoration)
        adapter = ReadSeasonAdapter2()
        recyclerView?.adapter = adapter

        // The header title opens a fixed web page directly, without the click callback or any
        // tracking.
        titleText?.setOnClickListener {
            ActivityNavigator.startWebActivity(
                context,
                "http://m.comics.example/event/readingMonth201812/RPCard.shtml?source=user_center&ac_hideShare=2",
                "多多卡"
            )

        }

    }

    /**
     * Stores the data for getData, then updates the header and bottom strip only when data.view is
     * present; when it is absent those views keep whatever an earlier call set.
     */
    override fun setData(data: DynamicViewData) {

        this.dynamicViewData = data

        if (dynamicViewData?.view != null) {
            titleText?.text = data.view?.title
            tipsText?.text = data.view?.tip
            bottomTips?.text = data.view?.description
            // The marquee text is set selected, since TextView marquee scrolling only runs while
            // the view is selected.
            bottomTips?.isSelected = true
            // The bottom layout's existing params are edited and assigned back at the end, which
            // makes the new right margin take effect in the next layout.
            var layoutParams = bottomLayout?.layoutParams as LayoutParams
            // Any is_RP other than 2, null included, shows the bottom button and reserves 60dp on
            // the right for it; exactly 2 hides the button and leaves 13dp.
            if (data.view?.is_RP == null || data.view?.is_RP != 2) {
                bottomButton?.visibility = View.VISIBLE
                bottomButton?.setOnClickListener {
                    ActivityNavigator.startWebActivity(
                        context,
                        "http://m.comics.example/event/readingMonth201812/RPCard.shtml?source=user_center&ac_hideShare=2",
                        "多多卡"
                    )

                    // Tracking is wrapped so that a failure while reporting only prints the stack
                    // trace and does not undo the navigation already started.
                    try {
                        var properties = Properties()
                        properties.put("page_id", "UserCenterPage")
                        properties.put(
                            "item_info",
                            "{action:{name:\"user/rp/open\"}}"
                        )
                        PageLoadTracker.trackEvent(properties)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                layoutParams.rightMargin = ScreenUtil.dp2px(60f)
            } else {
                bottomButton?.visibility = View.GONE
                layoutParams.rightMargin = ScreenUtil.dp2px(13f)
            }
            bottomLayout?.layoutParams = layoutParams

            // Only the first header button is used and later entries are ignored; a null or empty
            // list leaves the header button's previous text and listener in place.
            if (data.view?.buttons != null && data.view?.buttons!!.size > 0) {
                val button = data.view?.buttons!![0]
                buttonText?.text = button?.title ?: ""
                buttonText?.setOnClickListener {
                    // Builds the jump action from the button's action data and launches it, which
                    // needs the view's context to be an Activity.
                    val action = DynamicView.getJumpAction(button?.action)
                    action.startToJump(context as Activity, action)
                    try {
                        var properties = Properties()
                        properties.put("page_id", "UserCenterPage")
                        properties.put(
                            "item_info",
                            "{action:{name:\"user/rp/home\"}}"
                        )
                        PageLoadTracker.trackEvent(properties)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }

        // Non-null children replace childList and redraw the whole grid; an empty list still shows
        // the grid, just with no items, while null hides it.
        if (data.children != null) {
            recyclerView?.visibility = View.VISIBLE
            childList.clear()
            childList.addAll(data.children!!)
            adapter?.notifyDataSetChanged()
        } else {
            recyclerView?.visibility = View.GONE
        }
    }

    /**
     * Returns the last object passed to setData, or null before the first call.
     */
    override fun getData(): DynamicViewData? {
        return dynamicViewData
    }

    override fun setIView(iView: DynamicViewCallback) {
        // A callback of any other DynamicViewCallback type is ignored and any earlier callback is
        // kept.
        if (iView is DynamicItemClickCallback) {
            this.iView = iView
        }
    }

    /**
     * Reports no visible children: it returns a new empty list on every call, whatever childList
     * holds.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        return ArrayList()
    }

    /**
     * Reads childList directly, so its count and content follow whatever setData last copied in;
     * it has a single view type.
     */
    inner class ReadSeasonAdapter2 : RecyclerView.Adapter<ReadSeasonAdapter2.ReadSeasonViewHolder>() {

        override fun onBindViewHolder(holder: ReadSeasonViewHolder, position: Int) {
            val item = childList[position]

            // The literal pic value "default" picks a bundled gift icon instead of going through
            // the image loader; a null pic reaches the loader as an empty string.
            if (item?.view?.pic == "default") {
                holder.picView.setImageResource(R.drawable.user_center_gift_icon)
            } else {
                ImageLoader.getInstance().displayImage(context, item?.view?.pic ?: "", holder.picView)
            }
            holder.titleView?.text = item?.view?.title
            holder.tipsView?.text = item?.view?.description

            // The red dot shows for any index other than 0, null included, and each such bind
            // writes true to the shared red-dot preference; binding an index-0 item hides the dot
            // but writes nothing.
            if (item.view?.index == null || item?.view?.index != 0) {
                holder.redPointView?.visibility = View.VISIBLE
                SharedPreferencesUtil.putBoolean("user_center_read_season_red_point", true)
            } else {
                holder.redPointView?.visibility = View.GONE
            }

            // A new listener capturing this position and item is set on each bind, so a recycled
            // holder acts on what it currently shows.
            holder.itemView?.setOnClickListener(ItemClickListener(position, item))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadSeasonViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_custom_card_1rnc_read_season_item, null)
            return ReadSeasonViewHolder(view)
        }

        /**
         * Finds the item's subviews once when the holder is created, so binding only sets values.
         */
        inner class ReadSeasonViewHolder(item: View) : RecyclerView.ViewHolder(item) {

            private val contentView: View
            val picView: ImageView
            val titleView: ThemeTextView
            val tipsView: ThemeTextView
            val redPointView: View

            init {
                contentView = item
                picView = item.findViewById(R.id.pic)
                titleView = item.findViewById(R.id.title)
                tipsView = item.findViewById(R.id.tips)
                redPointView = item.findViewById(R.id.red_point)
            }
        }

        override fun getItemCount(): Int {
            return childList.size
        }

        /**
         * Does nothing for a null item; otherwise it passes the card, the module id (empty string
         * if missing), the position captured at bind time and the item to the callback.
         */
        private inner class ItemClickListener(private val position: Int, private val item: DySubViewActionBase?) : View.OnClickListener {
            override fun onClick(v: View?) {
                item?.let { item ->
                    iView?.onItemClick(
                        this@CustomUserCard1rNcReadSeason, dynamicViewData?.module_id ?: "", position, item
                    )
                    try {
                        val properties = Properties()
                        properties.put("page_id", "UserCenterPage")
                        // The whole item, serialized to JSON, is the tracking payload, unlike the
                        // header buttons, which send fixed action names.
                        properties.put("item_info", JsonUtils.toJson(item))
                        PageLoadTracker.trackEvent(properties)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // For the matching item, setting index to 0 makes the next bind hide its dot;
                    // the preference flag is set to false and the cache key is written.
                    if (sourceKey == item?.async) {
                        item?.view?.index = 0
                        SharedPreferencesUtil.putBoolean("user_center_read_season_red_point", false)
                        CacheFacade.setValue("RED_STATE", "1")
                        // The grid is redrawn after 300ms; during that rebind any other item with
                        // a non-zero index writes the preference back to true.
                        v?.postDelayed(object : Runnable {
                            override fun run() {
                                adapter?.notifyDataSetChanged()
                            }
                        }, 300)
                    }
                }
            }
        }
    }
}

/*
 * Binds season entries for ReadSeasonActivity to rows in an AdapterView. setItems replaces the
 * data and asks for a redraw. getView then casts each item to DySubViewActionBase, fills a
 * recycled ViewHolder and chooses one of three layouts by the item's view type. Clicks on the
 * collect icon and on the cover call back into the activity to add or remove a collection or to
 * jump to a page, and they report tracking events built from the activity's page and trace ids.
 * Every item must be a DySubViewActionBase, or the cast in getView throws.
 */
package com.qq.ac.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.qq.ac.android.R
import com.qq.ac.android.bean.ViewJumpAction
import toast.ToastHelper
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.db.collection.AnimationCollectionManager
import com.qq.ac.android.library.db.collection.ComicCollectionManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.util.PageLoadTracker
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.StringUtil
import com.qq.ac.android.library.util.TimeUtil
import com.qq.ac.android.view.activity.ReadSeasonActivity
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * The activity is the only context this adapter uses. It inflates rows, loads images and receives
 * the collection callbacks, and its page and trace ids feed every tracking report.
 */
class ReadSeasonAdapter(private val activity: ReadSeasonActivity) : BaseAdapter() {

    /**
     * Caches the child views of one row so that recycled rows skip the lookups. ButterKnife.bind
     * in init fills every lateinit field, so a layout missing one of these ids fails when the
     * holder is built.
     */
    class ViewHolder(view: View) {
        @BindView(R.id.container)
        lateinit var container: FrameLayout
        @BindView(R.id.cover)
        lateinit var cover: ThemeImageView
        @BindView(R.id.title)
        lateinit var title: ThemeTextView
        @BindView(R.id.update)
        lateinit var update: ThemeTextView
        @BindView(R.id.desc)
        lateinit var desc: ThemeTextView
        @BindView(R.id.collectText)
        lateinit var collectText: ThemeTextView
        @BindView(R.id.collectIcon)
        lateinit var collectIcon: ThemeImageView
        @BindView(R.id.tips)
        lateinit var tips: ThemeTextView
        @BindView(R.id.cartoonFlag)
        lateinit var cartoonFlag: RelativeLayout
        @BindView(R.id.cartoonTime)
        lateinit var cartoonTime: ThemeTextView
        @BindView(R.id.iconRight)
        lateinit var iconRight: ThemeImageView

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * This optional image is drawn in the iconRight slot of the first row only.
     */
    private var coverUrl: String? = null
    /**
     * Holds a private copy of the list passed to setItems, so later changes to the caller's list
     * do not reach the adapter.
     */
    private val itemList: MutableList<Any> = ArrayList()
    /**
     * Every row's container is forced to this height, which keeps the rows at a 375:215
     * width-to-height ratio.
     */
    private var itemHeight: Int = 0

    /**
     * Exposes the backing list as a read-only List. It is not a copy, so it shows the contents
     * from the latest setItems call.
     */
    val items: List<Any>
        get() = itemList

    /**
     * The height is worked out once from the screen width using integer math. For example, a width
     * of 1080 gives 1080 * 215 / 375 = 619, with the fraction dropped.
     */
    init {
        itemHeight = ScreenUtil.getScreenWidth() * 215 / 375
    }

    fun setCoverUrl(url: String) {
        coverUrl = url
    }

    /**
     * Backslashes are escaped before quotes. Doing it the other way round would double the
     * backslash just added in front of each quote. For example, a"b becomes a\"b. A null input
     * returns null.
     */
    private fun escapeJson(text: String?): String? {
        return text?.replace("\\", "\\\\")?.replace("\"", "\\\"")
    }

    /**
     * Clears the list before adding, so the new list replaces the old one rather than adding to
     * it. notifyDataSetChanged then makes the AdapterView rebind its rows.
     */
    fun setItems(list: List<Any>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return itemList.size
    }

    override fun getItem(position: Int): Any {
        return itemList[position]
    }

    /**
     * The id is only the position, so ids do not stay tied to an item after setItems reorders the
     * data.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Rows are recycled, so every binding must set each visible field and listener again.
     * Otherwise a reused row would keep the previous item's text, visibility or click target.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var mConvertView = convertView
        val holder: ReadSeasonAdapter.ViewHolder
        // A recycled view already carries its holder in the tag. A new view is inflated against
        // parent without attaching it, so it gets proper layout params, and its new holder is
        // stored in the tag.
        holder = if (convertView != null) {
            mConvertView = convertView
            convertView.tag as ViewHolder
        } else {
            mConvertView = LayoutInflater.from(activity).inflate(R.layout.item_read_season, parent, false)
            val newHolder = ReadSeasonAdapter.ViewHolder(mConvertView!!)
            mConvertView.tag = newHolder
            newHolder
        }
        val dataInfo = getItem(position) as DySubViewActionBase
        // The params object is changed in place, so the new height applies when the row is next
        // laid out.
        holder.container.getLayoutParams().height = itemHeight

        ImageLoader.getInstance().display(activity, dataInfo.getView()?.pic, holder.cover)

        holder.title.setText(dataInfo.getView()?.title)
        // Style 1 is bold. The typeface is left null, so the default family is kept.
        holder.title.setTypeface(null, 1)

        holder.update.setTypeface(null, 1)
        // The first description goes to the update line and the second to the desc line. A missing
        // entry clears its field so that a recycled row does not show stale text.
        val descriptions = dataInfo.getView()?.descriptions
        if (descriptions != null && descriptions.size > 0) {
            holder.update.setText(descriptions[0])
        } else {
            holder.update.setText("")
        }
        if (descriptions != null && descriptions.size > 1) {
            holder.desc.setText(descriptions[1])
        } else {
            holder.desc.setText("")
        }

        // A finish_state of 2 picks the second tip background. Every other value, including null,
        // picks the first.
        if (dataInfo.getView()?.finish_state == 2) {
            holder.tips.setBackgroundResource(R.drawable.icon_read_season_tip2)
        } else {
            holder.tips.setBackgroundResource(R.drawable.icon_read_season_tip1)
        }
        holder.tips.setText(dataInfo.getView()?.update_info)

        val dataType = dataInfo.getView()?.type

        // Types 1 and 4 are treated as comics: the collect state comes from ComicCollectionManager
        // and is keyed by comic_id. All the fields that type 3 hides are made visible again here.
        if (dataType != null && dataType == 1 || dataType != null && dataType == 4) {
            holder.cartoonFlag.setVisibility(View.GONE)
            holder.collectIcon.setVisibility(View.VISIBLE)
            holder.collectText.setVisibility(View.VISIBLE)
            holder.tips.setVisibility(View.VISIBLE)
            holder.title.setVisibility(View.VISIBLE)
            holder.update.setVisibility(View.VISIBLE)
            holder.desc.setVisibility(View.VISIBLE)

            // The count from collNum is shown followed by a fixed text suffix. If the view is
            // null, this prints the word null.
            holder.collectText.setText(dataInfo.getView()?.collNum.toString() + "人在追")
            val urlKey = dataInfo.getAction()?.getParams()
            val comicKey = urlKey?.getComic_id()
            // Without a comic id nothing can be collected. The icon then shows the not-collected
            // image and its listener is removed, so a recycled row cannot fire the previous item's
            // action.
            if (comicKey != null) {
                val isCollected = ComicCollectionManager.getInstance().isCollected(comicKey)
                if (isCollected) {
                    holder.collectIcon.setImageResource(R.drawable.icon_collected_red)
                    holder.collectIcon.setOnClickListener {
                        if (NetWorkManager.getInstance().isNetworkAvailable) {
                            val num = dataInfo.getView()!!.coll_num
                            // The local count is lowered only when it is above zero, so it never
                            // goes negative. Either way, the removal itself is handed to the
                            // activity. Without a network, only a toast is shown and nothing
                            // changes.
                            if (num > 0) {
                                dataInfo.getView()!!.coll_num = num - 1
                            }
                            activity.removeCollection(comicKey, dataInfo.getView()!!.type)
                        } else {
                            ToastHelper.showToast(activity, R.string.net_error)
                        }
                    }
                } else {
                    holder.collectIcon.setImageResource(R.drawable.icon_add_collection_gray)
                    holder.collectIcon.setOnClickListener(View.OnClickListener {
                        if (NetWorkManager.getInstance().isNetworkAvailable) {
                            val num = dataInfo.getView()!!.coll_num
                            // The local count is raised before the activity is asked to add the
                            // item. A tracking exposure is then sent with a fixed collection
                            // action name.
                            dataInfo.getView()!!.coll_num = num + 1
                            activity.addCollection(comicKey, dataInfo.getView()!!.type)
                            // 追漫、追番埋点
                            PageLoadTracker.reportExposure(
                                activity.getPageName(), -1, activity.getPageId(), -1,
                                activity.getMoreSourceId(), -1, "{action:{name:\"readseason/collection\"}}", null, null
                            )
                        } else {
                            ToastHelper.showToast(activity, R.string.net_error)
                        }
                    })
                }
            } else {
                holder.collectIcon.setImageResource(R.drawable.icon_add_collection_gray)
                holder.collectIcon.setOnClickListener(null)
            }
        } else if (dataType != null && dataType == 2) {
            holder.cartoonFlag.setVisibility(View.VISIBLE)
            holder.collectIcon.setVisibility(View.VISIBLE)
            holder.collectText.setVisibility(View.VISIBLE)
            holder.tips.setVisibility(View.VISIBLE)
            holder.title.setVisibility(View.VISIBLE)
            holder.update.setVisibility(View.VISIBLE)
            holder.desc.setVisibility(View.VISIBLE)

            holder.collectText.setText(dataInfo.getView()?.collNum.toString() + "人在追")
            val length = dataInfo.getView()?.length
            // The length is unwrapped with a non-null assertion, so a type 2 item without a length
            // throws here.
            holder.cartoonTime.setText(TimeUtil.formatDuration(length!!))
            val urlKey = if (dataInfo.getAction() != null) dataInfo.getAction()!!.getParams() else null
            val animationId = if (urlKey != null) urlKey.getAnimation_id() else null
            if (animationId != null) {
                if (AnimationCollectionManager.isCollected(animationId)) {
                    holder.collectIcon.setImageResource(R.drawable.icon_collected_red)
                    holder.collectIcon.setOnClickListener(View.OnClickListener {
                        if (NetWorkManager.getInstance().isNetworkAvailable) {
                            val num = dataInfo.getView()!!.coll_num
                            if (num > 0) {
                                dataInfo.getView()!!.coll_num = num - 1
                            }
                            activity.removeCollection(animationId, 2)
                        } else {
                            ToastHelper.showToast(activity, R.string.net_error)
                        }
                    })
                } else {
                    holder.collectIcon.setImageResource(R.drawable.icon_add_collection_gray)
                    holder.collectIcon.setOnClickListener(View.OnClickListener {
                        if (NetWorkManager.getInstance().isNetworkAvailable) {
                            val num = dataInfo.getView()!!.coll_num
                            dataInfo.getView()!!.coll_num = num + 1
                            activity.addCollection(animationId, 2)
                            // 追漫、追番埋点
                            PageLoadTracker.reportExposure(activity.getPageName(), -1, activity.getPageId(), -1, activity.getMoreSourceId(), -1,
                                    "{action:{name:\"readseason/collection\"}}", null, null)
                        } else {
                            ToastHelper.showToast(activity, R.string.net_error)
                        }
                    })
                }
            } else {
                holder.collectIcon.setImageResource(R.drawable.icon_add_collection_gray)
                holder.collectIcon.setOnClickListener(null)
            }
        } else if (dataType != null && dataType == 3) {
            // Type 3 hides every text and collect view and leaves only the cover. Any type outside
            // 1 to 4 changes no visibility and keeps what the recycled row last had.
            holder.cartoonFlag.setVisibility(View.GONE)
            holder.collectIcon.setVisibility(View.GONE)
            holder.collectText.setVisibility(View.GONE)
            holder.tips.setVisibility(View.GONE)
            holder.title.setVisibility(View.GONE)
            holder.update.setVisibility(View.GONE)
            holder.desc.setVisibility(View.GONE)
        }

        // Only position 0 can show the extra image, and only after setCoverUrl has set a value
        // that StringUtil.isEmpty reports as not empty. Every other row hides the slot.
        if (position == 0 && !StringUtil.isEmpty(coverUrl)) {
            holder.iconRight.setVisibility(View.VISIBLE)
            ImageLoader.getInstance().display(activity, coverUrl, holder.iconRight)
        } else {
            holder.iconRight.setVisibility(View.GONE)
        }
        // The listener captures this binding's dataInfo and is replaced on each binding. It jumps
        // using the action's name and params, with the activity's trace id set on those params.
        holder.cover.setOnClickListener(View.OnClickListener {
            val viewJumpAction = ViewJumpAction(
                dataInfo.getAction()?.getName(), dataInfo.getAction()?.getParams(), null
            )
            viewJumpAction.getParams()?.trace_id = activity.getMoreTraceId()
            viewJumpAction.startToJump(activity, viewJumpAction)

            val dataType = dataInfo.getView()?.type

            // The tracking payload is a hand-built JSON-like string. It carries the title, escaped
            // by escapeJson, and the comic_id or animation_id. Type 3 and unknown types send no
            // click report.
            if (dataType != null && dataType == 1 || dataType != null && dataType == 4) {
                // 点击漫画封面图
                PageLoadTracker.reportClick(
                    "${activity.getPageName()}", -1, "${activity.getPageId()}", -1,
                    activity.getMoreSourceId(), 0, "{view:{title:\"" + escapeJson(dataInfo.getView()?.title) + "\"},action:{name:\"comic/detail\",params:{comic_id:\""
                        + (if (dataInfo.getAction() != null) dataInfo.getAction()!!.getParams()?.getComic_id() else null) + "\"}}}",
                    activity.getMoreTraceId()
                )
            } else if (dataType != null && dataType == 2) {
                // 点击番剧封面图
                PageLoadTracker.reportClick(
                    "${activity.getPageName()}", -1, "${activity.getPageId()}", -1,
                    activity.getMoreSourceId(), 0, "{view:{title:\"" + escapeJson(dataInfo.getView()?.title) + "\"},action:{name:\"animation/view\",params:{animation_id:\""
                        + (if (dataInfo.getAction() != null) dataInfo.getAction()!!.getParams()?.getAnimation_id() else null) + "\"}}}",
                    activity.getMoreTraceId()
                )
            } else if (dataType != null && dataType == 3) {

            }
        })
        // mConvertView is set in both branches above, so the assertion holds here.
        return mConvertView!!
    }
}

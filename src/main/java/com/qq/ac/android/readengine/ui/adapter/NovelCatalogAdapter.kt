/*
 * Renders a novel's detail header as the single item of a RecyclerView: author, an expandable
 * introduction, tag chips, update text, an optional read tip, and either a nested list of
 * highlighted comments or a prompt to write the first one. setNovelData stores the data and
 * triggers a full rebind. setNovelId and setNovelTopicId only store values, which are read at the
 * next bind or click. Binding creates the nested comment adapter and its layout manager and keeps
 * them in fields, so updateWithData can later push a payload to the comment rows currently on
 * screen.
 */
package com.qq.ac.android.readengine.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event3.TypedContentInfo
import app.listener.DependenceHolder
import locator.ServiceLocator
import app.model2.ItemInfo
import app.novel.view.DalmeRiaControls
import app.novel.view.NovelTopicView
import app.resource.ids.ColorResources
import app.resource.ids.DrawableRes2
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds
import app.storage.JumpActions
import com.qq.ac.android.readengine.bean.response.NovelData
import com.qq.ac.android.readengine.ui.activity.NovelCommentListActivity
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.view.DynamicLayout
import com.qq.ac.android.view.SimpleExpandTextView
import com.qq.ac.android.view.themeview.ThemeIcon

class NovelCatalogAdapter(val activity: Activity, private val commentView: NovelTopicView, val catalogView: DalmeRiaControls) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Root height of the item, stored by the holder's global layout listener. It stays 0 until a
     * layout reports a nonzero height, and onExpanded treats 0 as shorter than the screen.
     */
    private var viewHeight = 0
    /**
     * While this is null, or its detail is null, onBindViewHolder returns early and the views keep
     * their inflated state.
     */
    private var novelData: NovelData? = null
    private var novelId: String? = null
    private var novelTopicId: String? = null
    /**
     * Created on the first bind that has good comments and reused on later binds. While it is
     * null, updateWithData has no effect.
     */
    private var commentAdapter: NovelCommentAdapter? = null
    /**
     * Replaced on every bind that shows comments, so refreshVisibleItems reads positions from the
     * manager attached to the current list.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The adapter always has one item, so notifyDataSetChanged simply rebinds that item with the
     * new data.
     */
    fun setNovelData(data: NovelData?) {
        novelData = data
        notifyDataSetChanged()
    }

    /**
     * No notify here. The new id reaches the comment adapter on the next bind, and click handlers
     * read the field when they fire.
     */
    fun setNovelId(id: String?) {
        novelId = id
    }

    fun setNovelTopicId(topicId: String?) {
        novelTopicId = topicId
    }

    /**
     * Always exactly one item, even when novelData is null; in that case the bind skips all work.
     */
    override fun getItemCount(): Int {
        return 1
    }

    fun updateWithData(data: TypedContentInfo) {
        // The payload carries the label and type, plus extraCount with null mapped to 0. It goes
        // only to the comment rows currently visible, not to this adapter's own item.
        refreshVisibleItems(ItemInfo(200, data.label, data.type, data.extraCount ?: 0))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NovelCatalogViewHolder) {
            val novelDetail = novelData?.detail ?: return
            holder.authorName.text = novelDetail.author

            holder.introduce.setICallback(object : SimpleExpandTextView.ICallback {
                override fun onExpanded() {
                    holder.introduceIcon.visibility = View.VISIBLE
                    // onMenuShown is called only when the measured item height is below the screen
                    // height; an unmeasured height of 0 also passes.
                    if (viewHeight < ScreenUtils.getScreenHeight()) {
                        catalogView.onMenuShown()
                    }
                }

                override fun onCollapsed() {
                    holder.introduceIcon.visibility = View.GONE
                }

                override fun setIconVisible(isVisible: Boolean) {
                    if (isVisible) {
                        holder.introduceIcon.visibility = View.VISIBLE
                    } else {
                        holder.introduceIcon.visibility = View.GONE
                    }
                }
            })

            // The tip container appears only when iconType is 1 and readTips is non-empty. If
            // either check fails, it is hidden.
            if (novelDetail.iconType == 1 && !TextUtils.isEmpty(novelDetail.readTips)) {
                holder.limitFreeContainer.visibility = View.VISIBLE
                holder.readTips.text = novelDetail.readTips
            } else {
                holder.limitFreeContainer.visibility = View.GONE
            }

            // The trimmed description and extra description are joined with a newline into one
            // text.
            holder.introduce.text =
                "${novelDetail.description?.trim()}\n${novelDetail.descriptionExtra?.trim()}"

            // Tags are split on single spaces, so "A B" gives two chips. A blank tags string
            // splits to [""] and hides the container, as does a null tags value.
            val tags = novelDetail.tags?.split(" ")
            if (tags == null || tags.size == 1 && tags[0].isEmpty()) {
                holder.tagContainer.visibility = View.GONE
            } else {
                // Each chip is 13sp text on the grey circle background, with a 15dp right margin
                // and 5dp left and right padding, both converted to pixels for this activity.
                val textList = ArrayList<TextView?>()
                for (tag in tags) {
                    val textView = TextView(activity)
                    textView.textSize = 13f
                    textView.text = tag
                    textView.gravity = Gravity.CENTER
                    val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(0, 0, ScreenUtils.dpToPxWithContext(activity, 15f), 0)
                    textView.layoutParams = layoutParams
                    textView.gravity = Gravity.CENTER
                    textView.setBackgroundResource(DrawableRes2.circle_color_grey)
                    textView.setTextColor(textView.context.resources.getColor(ColorResources.text_color_3))
                    val side = ScreenUtils.dpToPxWithContext(activity, 5f)
                    textView.setPadding(side, 0, side, 0)
                    textList.add(textView)
                }
                // Old chips are cleared first so that repeated binds do not pile up duplicates.
                holder.tagContainer.removeAllViews()
                holder.tagContainer.addViews(textList)
                holder.tagContainer.visibility = View.VISIBLE
            }
            holder.updateTips.text = novelDetail.updateDesc
            holder.chapterContainer.setOnClickListener {
                catalogView.onPageTurned()
            }
            val goodCommentList = novelData?.goodCommentList
            // The branch runs only when goodCommentList has at least one entry; a null or empty
            // list shows the first-comment prompt instead.
            if (!goodCommentList.isNullOrEmpty()) {
                // The count comes from detail.topicCount, using 0 when it is missing, passed
                // through formatLargeCount, and framed by dashes.
                holder.recommendCount.text = "- ${StringFormatUtils2.formatLargeCount((novelData?.detail?.topicCount?.toLong() ?: 0L))} -"
                holder.viewAllRecommend.visibility = View.VISIBLE
                holder.arrowRight.visibility = View.VISIBLE
                // The link and the arrow open the same comment list screen, using novelId and
                // novelTopicId as they are at click time.
                holder.viewAllRecommend.setOnClickListener {
                    NovelCommentListActivity.start(activity, novelId,
                        novelTopicId)
                }
                holder.arrowRight.setOnClickListener {
                    NovelCommentListActivity.start(activity, novelId,
                        novelTopicId)
                }
                // One adapter instance is kept across rebinds, while its keys and data are
                // refreshed on every bind.
                if (commentAdapter == null) {
                    commentAdapter = NovelCommentAdapter(activity, commentView, true)
                }
                commentAdapter?.setSearchKey(novelId)
                commentAdapter?.setSortKey(novelTopicId)
                commentAdapter?.setData(novelData?.goodCommentList)
                layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                holder.recommendList.layoutManager = layoutManager
                holder.recommendList.adapter = commentAdapter
                holder.recommendList.isFocusable = false
                holder.recommendList.isFocusableInTouchMode = false
                holder.recommendList.requestFocus()
                holder.commentParent.visibility = View.VISIBLE
                holder.firstComment.visibility = View.GONE
            } else {
                // With no good comments, the whole comment section is hidden and the first-comment
                // entry becomes the click target.
                holder.commentParent.visibility = View.GONE
                holder.firstComment.visibility = View.VISIBLE
                holder.firstComment.setOnClickListener {
                    checkLoginAndOpen()
                }
            }
            // These two write-comment entries are wired on every bind, whichever branch above ran.
            holder.pubRecommend.setOnClickListener {
                checkLoginAndOpen()
            }
            holder.pubRecommendIcon.setOnClickListener {
                checkLoginAndOpen()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a null root, the root element's layout parameters from the XML are not applied when
        // inflating.
        val itemView = LayoutInflater.from(activity).inflate(LayoutRes2.item_novel_catlog, null)
        return NovelCatalogViewHolder(itemView)
    }

    /**
     * Does nothing while actions are disabled. If the user is not logged in, it starts login and
     * stops there. Otherwise it calls openComment with the current novelId.
     */
    private fun checkLoginAndOpen() {
        if (!DependenceHolder.dependence.isActionEnabled()) {
            return
        }

        if (!DependenceHolder.dependence.isLoggedIn()) {
            DependenceHolder.dependence.startLogin(activity)
            return
        }
        val jumpService = ServiceLocator.getService(JumpActions::class.java)
        jumpService.openComment(activity, novelId)
    }

    // Partially refreshes the currently visible comment items with the given payload.
    private fun refreshVisibleItems(payload: Any) {
        // A null layoutManager yields 0 for both ends, which gives a range of one item at position
        // 0. For example, visible rows 2 to 5 give 5 - 2 + 1 = 4 items starting at 2.
        val firstPosition: Int = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastPosition: Int = layoutManager?.findLastVisibleItemPosition() ?: 0
        val itemCount = lastPosition - firstPosition + 1
        commentAdapter?.notifyItemRangeChanged(firstPosition, itemCount, payload)
    }

    /**
     * Inner, so that it can use the adapter's activity and write viewHeight.
     */
    inner class NovelCatalogViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val introduce = view.findViewById<View>(ViewIds.introduce) as SimpleExpandTextView
        val introduceIcon: View = view.findViewById(ViewIds.introduce_icon)
        val tagContainer = view.findViewById<View>(ViewIds.tag_container) as DynamicLayout
        val authorName = view.findViewById<View>(ViewIds.author_name) as TextView
        val recommendCount = view.findViewById<View>(ViewIds.recommend_count) as TextView
        val recommendList = view.findViewById<View>(ViewIds.recommend_list_container) as RecyclerView
        val pubRecommend = view.findViewById<TextView>(ViewIds.pub_recommend)
        val viewAllRecommend = view.findViewById<TextView>(ViewIds.view_all_recommend)
        val arrowRight = view.findViewById<ThemeIcon>(ViewIds.arrow_right)
        val pubRecommendIcon = view.findViewById<ThemeIcon>(ViewIds.pub_recommend_icon)
        val updateTips = view.findViewById<View>(ViewIds.update_tips) as TextView

        init {
            val chapterArrow = view.findViewById<ThemeIcon>(ViewIds.chapter_arrow_right)
            val viewAllChapter = view.findViewById<TextView>(ViewIds.view_all_chapter)
        }

        /**
         * Property initializers and init blocks run in declaration order, so every view here is
         * looked up while the holder is being constructed.
         */
        val chapterContainer = view.findViewById<RelativeLayout>(ViewIds.view_chapter_container)
        val firstComment = view.findViewById<RelativeLayout>(ViewIds.first_comment)
        val commentParent = view.findViewById<RelativeLayout>(ViewIds.comment_parent)
        val limitFreeContainer = view.findViewById<FrameLayout>(ViewIds.limit_free_container)
        val readTips = view.findViewById<TextView>(ViewIds.read_tips)

        init {
            // Nested scrolling is turned off so the inner comment list does not scroll on its own
            // inside the outer list.
            recommendList.isNestedScrollingEnabled = false

            val gridLayoutManager = GridLayoutManager(activity, 2)
            gridLayoutManager.orientation = RecyclerView.VERTICAL

            // The listener stays registered for every layout pass, but viewHeight is written only
            // while it is still 0.
            view.viewTreeObserver.addOnGlobalLayoutListener {
                if (viewHeight == 0) {
                    viewHeight = view.height
                }
            }
        }
    }
}

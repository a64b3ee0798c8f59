/*
 * Feeds the video detail screen's RecyclerView. Position 0 is one large header with the title,
 * tags, season tabs, episode strip, trailer clips, a related title and the related, ad and mall
 * lists; the remaining rows are either one loading, empty or error row or one row per comment.
 * Playback state (season, episode, trailer fragment index, play history) lives in the host
 * activity. Click handlers here write that state, then call refreshPlayback and refreshHeader so
 * position 0 is rebound. Nothing is shown until setVideoDetail supplies a detail; setComments
 * appends comment pages and setCommentCount feeds the header's comment total. The nested
 * CartoonAdapter drives the episode strip, and togglePraise changes a comment's like count
 * locally, tells the listener and stores it in the counter database.
 */
package com.qq.ac.android.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.VideoDetailResponse
import com.qq.ac.android.community.emotion.data.ContentSize
import toast.ToastHelper
import com.qq.ac.android.library.common.UIHelper
import app.dialog2.JumpHelper
import com.qq.ac.android.library.common.UserTaskHelper
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.TopicModel
import com.qq.ac.android.model.counter.CounterDBImpl
import com.qq.ac.android.readengine.bean.response.VideoComment
import com.qq.ac.android.utils.DataTypeCastUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.utils.ThemeColorUtil
import com.qq.ac.android.view.CustomDecoration
import com.qq.ac.android.view.CustomGridLayoutManager
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.PatchedTextView
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.UserNick
import com.qq.ac.android.view.VideoSeasonView
import com.qq.ac.android.view.activity.TYVideoDetailActivity
import com.qq.ac.android.view.interfacev.IVideoCommentItem
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLine
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView
import m.b.a.c.d_2
import java.util.ArrayList

/**
 * The header and comment rows share this one adapter; click callbacks go either to the activity
 * (playback) or to commentListener (comment interactions).
 */
class VideoDetailAdapter(val activity: TYVideoDetailActivity, val commentListener: IVideoCommentItem) : HeaderAndFooterAdapter() {

    /**
     * Row type ids shared by getItemViewType and onCreateViewHolder; 0 doubles as the fallback
     * type for any position that matches no rule.
     */
    private val headerViewType = 0
    private val loadingViewType = 1
    private val emptyViewType = 2
    private val errorViewType = 3
    private val commentViewType = 4
    /**
     * Local counter table: it is read when a comment row decides its praised look and written
     * after every like toggle.
     */
    private val counterDb = CounterDBImpl()

    init {
        TopicModel()
    }

    /**
     * Kept as the server's string and shown verbatim in the header's "全部评论(n)" label.
     */
    private var commentCount = "0"

    /**
     * A null list selects the loading row in getItemCount and getItemViewType; an empty list shows
     * only the header.
     */
    private var comments: ArrayList<VideoComment>? = ArrayList()

    /**
     * Read once at construction; episode cell widths and the status rows' width are computed from
     * it.
     */
    private var screenWidth = ScreenUtils.getScreenWidth()

    /**
     * Starts at construction time, so any trailer slot tap within the first 2 seconds of the
     * adapter's life is ignored by the 2000 ms check.
     */
    private var lastFlowerClickTime: Long = System.currentTimeMillis()

    /**
     * Set from outside. With a detail present, isEmpty takes precedence over isError, and either
     * one yields exactly two rows: the header plus a status row.
     */
    var isEmpty: Boolean = false
    var isError: Boolean = false

    private var videoDetail: VideoDetailResponse.VideoDetail? = null
    /**
     * The season tab currently drawn as selected, so a tap on another tab can unselect it.
     */
    var selectedSeasonView: VideoSeasonView? = null
    /**
     * Time of the last accepted season tab tap; taps within 500 ms of it are dropped.
     */
    var clickTime: Long = 0

    /**
     * Hands out the adapter's own list, not a copy; changes made through it are not followed by
     * any notify call here.
     */
    fun getComments(): ArrayList<VideoComment>? = comments

    fun getCommentCount(): String = commentCount

    fun getVideoDetail(): VideoDetailResponse.VideoDetail? = videoDetail

    /**
     * Redraws a comment's like icon and count. The praised state uses praise_disable with icon
     * type 1 and text type 2; otherwise praise_enable with types 2 and 5.
     */
    fun updatePraiseState(holder: VideoCommentViewHolder, isPraised: Boolean, goodCount: String) {
        if (isPraised) {
            holder.praiseIcon.setImageResource(R.drawable.praise_disable)
            holder.praiseIcon.setIconType(1)
            holder.goodCountView.setTextType(2)
        } else {
            holder.praiseIcon.setImageResource(R.drawable.praise_enable)
            holder.praiseIcon.setIconType(2)
            holder.goodCountView.setTextType(5)
        }
        // Count formatting: a parsed value above 99999 shows "99999+", a value of zero or less
        // shows nothing, and anything else shows the string as given. For example, "120000" shows
        // "99999+", "42" shows "42" and "0" shows "".
        val integer = DataTypeCastUtil.parseInt(goodCount)
        if (integer > 0) {
            if (integer > 99999) {
                holder.goodCountView.setText("99999+")
            } else {
                holder.goodCountView.setText(goodCount)
            }
        } else {
            holder.goodCountView.setText("")
        }
    }

    /**
     * Only position 0 is notified, because the detail feeds nothing but the header.
     */
    fun setVideoDetail(videoDetail: VideoDetailResponse.VideoDetail?) {
        this.videoDetail = videoDetail
        notifyItemChanged(0)
    }

    /**
     * Called from the episode and trailer click handlers so the header rebinds and its
     * highlighting follows the new playback state.
     */
    fun refreshHeader() {
        notifyItemChanged(0)
    }

    /**
     * Any value other than "0" triggers a full rebind so the header label picks up the new total.
     * A "0" is stored silently and only appears at the next header bind.
     */
    fun setCommentCount(commentCount: String) {
        this.commentCount = commentCount
        if (commentCount != "0") {
            notifyDataSetChanged()
        }
    }

    /**
     * Binds the horizontal ad strip. A null or empty child list hides it.
     */
    fun bindAd(holder: VideoDetailViewHolder) {
        val adChildren = videoDetail?.ad?.children
        if (adChildren == null) {
            holder.adRecycler.visibility = View.GONE
        } else {
            holder.adRecycler.visibility = View.VISIBLE
            if (adChildren.size != 0) {
                // The layout manager is replaced on every bind.
                holder.adRecycler.layoutManager = CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                // The adapter and its data are created only once per header holder, so later binds
                // keep the ad list from the first bind.
                if (holder.adAdapter == null) {
                    holder.adAdapter = VideoADAdapter(activity)
                    holder.adAdapter?.setData(adChildren)
                }
            } else {
                holder.adRecycler.visibility = View.GONE
            }
        }
        // With nested scrolling off, vertical drags on the strip scroll the outer list instead.
        holder.adRecycler.setNestedScrollingEnabled(false)
        holder.adRecycler.isFocusable = false
        // Assigned even when no adapter exists yet, which leaves the hidden strip empty.
        holder.adRecycler.adapter = holder.adAdapter
    }

    /**
     * Builds the season tabs and the episode strip for the season index held by the activity. A
     * null or empty season list hides the whole block.
     */
    fun bindFlower(holder: VideoDetailViewHolder, cartoon: ArrayList<VideoDetailResponse.CartoonList>?) {
        if (cartoon == null || cartoon.isEmpty()) {
            holder.cartoonLayout.visibility = View.GONE
        } else {
            if (holder.cartoonAdapter == null) {
                holder.cartoonAdapter = CartoonAdapter()
            }
            holder.cartoonList.adapter = holder.cartoonAdapter


            // Tabs are rebuilt from scratch on each header bind so they neither pile up nor fall
            // out of step with the season list.
            holder.cartoonTitleLayout.removeAllViews()
            val lp = holder.jujiContainer.layoutParams
            val mlp = lp as? ViewGroup.MarginLayoutParams
            // Tabs are shown only when there are two or more seasons. With a single season the tab
            // row is hidden and the episode container gets a 32dp top margin in its place.
            if (cartoon.size > 1) {
                holder.cartoonTitleLayout.visibility = View.VISIBLE
                for (i in cartoon.indices) {
                    val videoSeasonView = VideoSeasonView(activity)
                    videoSeasonView.setTitle(cartoon[i].title)
                    // The tab's season index, read back by the click listener.
                    videoSeasonView.tag = i
                    videoSeasonView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Debounce: two taps 300 ms apart count as one, because the second is
                            // less than 500 ms after the first.
                            if (System.currentTimeMillis() - clickTime > 500) {
                                clickTime = System.currentTimeMillis()
                                // A tap on the tab that is already selected does nothing.
                                if (selectedSeasonView !== v) {
                                    val index = v.tag as Int
                                    activity.setSeasonIndex(index)
                                    selectedSeasonView?.setSelected(false, true)
                                    selectedSeasonView = v as VideoSeasonView
                                    v.setSelected(true, true)
                                    // Resets the "查看全部" (view all) label before the episode strip
                                    // is reloaded for the new season.
                                    holder.cartoonMore.text = "查看全部"
                                    // The season index comes from the activity and may be out of
                                    // range; the exception is swallowed and the strip keeps its
                                    // previous episodes.
                                    try {
                                        holder.cartoonAdapter?.updateData(cartoon[activity.getSeasonIndex()].cartoon_list, cartoon[activity.getSeasonIndex()].show_desc)
                                    } catch (e: IndexOutOfBoundsException) {

                                    }
                                }
                            }
                        }
                    })
                    holder.cartoonTitleLayout.addView(videoSeasonView)
                }
                mlp?.topMargin = 0
            } else {
                holder.cartoonTitleLayout.visibility = View.GONE
                mlp?.topMargin = ScreenUtils.dp2px(32f)
            }


            holder.jujiContainer.layoutParams = mlp


            // "View all" hands off to the activity's full episode list.
            holder.cartoonMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity.showCartoonList()
                }

            })

            // When neither a season nor an episode has been chosen yet, the first season becomes
            // current.
            if (activity.getSeasonIndex() == -1 && activity.getEpisodeIndex() == -1) {
                activity.setSeasonIndex(0)
            }

            // Highlights the tab of the current season only if that tab exists. With a single
            // season no tabs are built, so nothing is selected.
            if (activity.getSeasonIndex() < holder.cartoonTitleLayout.childCount) {
                val view1 = holder.cartoonTitleLayout.getChildAt(activity.getSeasonIndex()) as? VideoSeasonView
                view1?.setSelected(true, false)
                selectedSeasonView = view1
            }


            holder.cartoonMore.text = "查看全部"
            try {
                // Loads the current season's episodes together with its show_desc, which picks the
                // cell layout (1 gives single title cells, anything else gives title plus
                // description cells).
                holder.cartoonAdapter?.updateData(cartoon[activity.getSeasonIndex()].cartoon_list, cartoon[activity.getSeasonIndex()].show_desc)
            } catch (e: IndexOutOfBoundsException) {
            }

            // Scrolls so the current episode sits at the x offset recorded when it was last
            // tapped. The tapped cell therefore stays in place when the header rebinds.
            holder.layoutManager?.scrollToPositionWithOffset(activity.getEpisodeIndex(), holder.cartoonAdapter?.getOffset() ?: 0)
            holder.cartoonAdapter?.selectPosition(activity.getEpisodeIndex())
            holder.cartoonLayout.visibility = View.VISIBLE
        }
    }


    /**
     * Horizontal episode strip for one season. Every cell uses the same layout, chosen by the
     * season's show_desc. A cell is highlighted only when its position is selectedPosition and the
     * playing vid is in the current season.
     */
    inner class CartoonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var cartoonList: ArrayList<VideoDetailResponse.Cartoon>? = ArrayList()

        private var selectedPosition = 0
        /**
         * A single type for all items: 1 selects SingleTextHolder, any other value selects
         * MultiTextHolder.
         */
        private var viewType = 0

        // non-zero: items are laid out without margins
        private var highlightIndex = 0


        /**
         * Left edge, in pixels within the strip, of the episode cell tapped last; bindFlower
         * passes it as the scroll offset.
         */
        private var offset = 0

        fun getOffset(): Int = offset

        /**
         * Also records a 1-based sequence number in the play history; position 2, for example,
         * stores "3".
         */
        fun selectPosition(position: Int) {
            selectedPosition = position
            activity.getHistory()?.setSeqNo((position + 1).toString())
            notifyDataSetChanged()

        }

        override fun getItemCount(): Int {
            return cartoonList?.size ?: 0
        }

        /**
         * Every item reports the same type, so a show_desc change recreates all cells after
         * updateData.
         */
        override fun getItemViewType(position: Int): Int {
            return viewType
        }

        /**
         * Keeps the caller's list reference rather than a copy, then rebinds every cell.
         */
        fun updateData(cartoonList: ArrayList<VideoDetailResponse.Cartoon>?, viewType: Int) {
            this.cartoonList = cartoonList
            this.viewType = viewType
            notifyDataSetChanged()
        }

        fun setOffset(offset: Int) {
            this.offset = offset
        }

        fun setHighlightIndex(index: Int) {
            this.highlightIndex = index
        }

        /**
         * A non-zero highlightIndex makes both holder kinds strip their margins in the
         * constructor.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                val view = LayoutInflater.from(activity).inflate(R.layout.item_cartoon_1_new, parent, false)
                SingleTextHolder(view, highlightIndex != 0)
            } else {
                val view = LayoutInflater.from(activity).inflate(R.layout.item_cartoon_2_new, parent, false)
                MultiTextHolder(view, highlightIndex != 0)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Safe to force here: getItemCount is 0 while the list is null, so no bind happens in
            // that case.
            val cartoon = cartoonList!![position]
            if (holder is SingleTextHolder) {
                if (holder.isZeroMargin) {
                    val param = holder.getItemLayout()?.layoutParams
                    // Zero-margin mode gives square cells, five to a screen: on a 1080 px screen
                    // at 3x density, 56dp is 168 px and (1080 - 168) / 5 = 182 px per side.
                    param?.width = (screenWidth - ScreenUtils.dp2px(56f)) / 5
                    if (param != null) {
                        param.height = param.width
                    }
                    holder.getItemLayout()?.layoutParams = param
                } else {
                    val param = holder.getItemLayout()?.layoutParams as? ViewGroup.MarginLayoutParams
                    // Normal mode puts 8dp between cells and a 12dp inset at both strip ends. With
                    // a single item, only the left 12dp applies, because position 0 is tested
                    // first.
                    param?.rightMargin = ScreenUtils.dp2px(8f)
                    param?.leftMargin = ScreenUtils.dp2px(0f)
                    if (position == 0) {
                        param?.leftMargin = ScreenUtils.dp2px(12f)
                    } else if (position == cartoonList!!.size - 1) {
                        param?.rightMargin = ScreenUtils.dp2px(12f)
                    }
                    holder.getItemLayout()?.layoutParams = param
                }
                // An rp_lock of 2 shows the rp card overlay; any other value hides it.
                if (cartoon.rp_lock == 2) {
                    holder.getRpCard()?.visibility = View.VISIBLE
                } else {
                    holder.getRpCard()?.visibility = View.GONE
                }
                holder.getSeqView()?.text = cartoon.vid_title
                // Checks whether the playing vid belongs to the season currently selected in the
                // detail. This keeps the same position from lighting up in a season that isn't
                // playing.
                var findCount = false
                findCartoonList()?.forEach {
                    if (it.vid == activity.getHistory()?.getPlayVid()) {
                        findCount = true
                    }
                }
                if (position == selectedPosition && findCount) {
                    holder.getSeqView()?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getHighlightColor()))
                    holder.getPlayIcon()?.visibility = View.VISIBLE
                    holder.getSeqView()?.typeface = Typeface.DEFAULT_BOLD
                    holder.getItemLayout()?.setBackgroundResource(R.drawable.item_anim_bg_select)
                } else {
                    holder.getSeqView()?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getTitleColor()))
                    holder.getPlayIcon()?.visibility = View.GONE
                    holder.getItemLayout()?.setBackgroundResource(R.drawable.item_anim_bg)
                    holder.getSeqView()?.typeface = Typeface.DEFAULT
                }
                holder.getItemLayout()?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Only a different episode changes playback. Fragment index -1 leaves
                        // trailer mode, the episode index and selection move here, the history
                        // gets the new vid with time "0", and the cell's left edge becomes the
                        // restore offset. The header is refreshed either way.
                        if (activity.getHistory()?.getPlayVid() != cartoon.vid) {
                            activity.setFragmentIndex(-1)
                            activity.setEpisodeIndex(position)
                            selectPosition(position)
                            activity.getHistory()?.setPlayVid(cartoon.vid)
                            activity.getHistory()?.setPlayTime("0")
                            activity.refreshPlayback()
                            v.getGlobalVisibleRect(Rect())
                            setOffset(v.left)
                        }
                        refreshHeader()
                    }
                })
            } else if (holder is MultiTextHolder) {
                if (holder.isZeroMargin) {
                    val param = holder.getItemLayout().layoutParams
                    // Zero-margin mode makes the wider title plus description cells two to a
                    // screen: (1080 - 96) / 2 = 492 px on a 1080 px, 3x screen.
                    param.width = (screenWidth - ScreenUtils.dp2px(32f)) / 2
                    holder.getItemLayout().layoutParams = param
                } else {
                    // Same 8dp spacing and 12dp end insets as the single-title cells.
                    val param = holder.getItemLayout().layoutParams as? ViewGroup.MarginLayoutParams
                    param?.rightMargin = ScreenUtils.dp2px(8f)
                    param?.leftMargin = ScreenUtils.dp2px(0f)
                    if (position == 0) {
                        param?.leftMargin = ScreenUtils.dp2px(12f)
                    } else if (position == cartoonList!!.size - 1) {
                        param?.rightMargin = ScreenUtils.dp2px(12f)
                    }
                    holder.getItemLayout().layoutParams = param
                }
                holder.getSeqView().text = cartoon.vid_title
                // The description text always gets a trailing space appended.
                holder.getDescView().text = cartoon.vid_desc + " "
                if (cartoon.rp_lock == 2) {
                    holder.getRpCard()?.visibility = View.VISIBLE
                } else {
                    holder.getRpCard()?.visibility = View.GONE
                }
                var findCount = false
                findCartoonList()?.forEach {
                    if (it.vid == activity.getHistory()?.getPlayVid()) {
                        findCount = true
                    }
                }
                if (position == selectedPosition && findCount) {
                    holder.getSeqView().setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getHighlightColor()))
                    holder.getDescView().setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getHighlightColor()))
                    holder.getCurrentPlayIcon().visibility = View.VISIBLE
                    holder.getBgLayout().setBackgroundResource(R.drawable.item_anim_bg_select)
                    holder.getDescView().typeface = Typeface.DEFAULT_BOLD
                } else {
                    holder.getSeqView().setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getSubtitleColor()))
                    holder.getDescView().setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getTitleColor()))
                    holder.getCurrentPlayIcon().visibility = View.GONE
                    holder.getBgLayout().setBackgroundResource(R.drawable.item_anim_bg)
                    holder.getDescView().typeface = Typeface.DEFAULT
                }
                // Same episode switch sequence as the single-title cells, with the header
                // refreshed whether or not playback changed.
                holder.getItemLayout().setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (activity.getHistory()?.getPlayVid() != cartoon.vid) {
                            activity.setFragmentIndex(-1)
                            activity.setEpisodeIndex(position)
                            selectPosition(position)
                            activity.getHistory()?.setPlayVid(cartoon.vid)
                            activity.getHistory()?.setPlayTime("0")
                            activity.refreshPlayback()
                            v.getGlobalVisibleRect(Rect())
                            setOffset(v.left)
                        }
                        refreshHeader()
                    }
                })
            }
        }

        /**
         * Returns the episodes of the activity's current season from the detail, or null when no
         * season is chosen (-1) or the index is past the season count.
         */
        private fun findCartoonList(): ArrayList<VideoDetailResponse.Cartoon>? {
            if (activity.getSeasonIndex() == -1) {
                return null
            }
            if (activity.getSeasonIndex() < videoDetail?.cartoon?.size ?: 0) {
                return videoDetail?.cartoon?.get(activity.getSeasonIndex())?.cartoon_list
            }
            return null
        }

        /**
         * Holder for single-title episode cells. Views are looked up once, and in zero-margin mode
         * the cell's four margins are cleared here, before any bind sizes it.
         */
        inner class SingleTextHolder(itemView: View, val isZeroMargin: Boolean) : RecyclerView.ViewHolder(itemView) {

            private var itemLayout: RelativeLayout? = null
            private var seqView: TextView? = null
            private var rpCard: View? = null
            private var playIcon: ThemeImageView? = null

            init {
                itemLayout = itemView.findViewById<RelativeLayout>(R.id.item_cartoon)
                seqView = itemView.findViewById<TextView>(R.id.cartoon_seq)
                rpCard = itemView.findViewById<View>(R.id.rp_card)
                playIcon = itemView.findViewById<ThemeImageView>(R.id.play_icon)
                // Hidden on creation; onBindViewHolder shows it only for the highlighted cell.
                playIcon?.visibility = View.GONE
                if (isZeroMargin) {
                    // This cast requires the cell's layout params to be MarginLayoutParams;
                    // anything else throws.
                    val params = itemLayout?.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = 0
                    params.topMargin = 0
                    params.rightMargin = 0
                    params.bottomMargin = 0
                    itemLayout?.layoutParams = params
                }
            }


            fun getItemLayout() = itemLayout

            fun getSeqView() = seqView

            fun getRpCard() = rpCard

            fun getPlayIcon() = playIcon


        }

        /**
         * Holder for episode cells with a title and a description. Its views are non-null once
         * construction finishes; in zero-margin mode its margins are cleared the same way as in
         * SingleTextHolder.
         */
        inner class MultiTextHolder(itemView: View, val isZeroMargin: Boolean) : RecyclerView.ViewHolder(itemView) {

            private var itemLayout: RelativeLayout
            private var seqView: TextView
            private var descView: TextView
            private var bgLayout: RelativeLayout
            private var rpCard: View? = null
            private var currentPlayIcon: ImageView

            init {
                itemLayout = itemView.findViewById<RelativeLayout>(R.id.item_cartoon)
                seqView = itemView.findViewById<TextView>(R.id.cartoon_seq)
                descView = itemView.findViewById<TextView>(R.id.cartoon_desc)
                bgLayout = itemView.findViewById<RelativeLayout>(R.id.bg)
                rpCard = itemView.findViewById<View>(R.id.rp_card)
                currentPlayIcon = itemView.findViewById<ImageView>(R.id.current_play_icon)
                currentPlayIcon.visibility = View.GONE
                if (isZeroMargin) {
                    val params = itemLayout.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = 0
                    params.topMargin = 0
                    params.rightMargin = 0
                    params.bottomMargin = 0
                    itemLayout.layoutParams = params
                }
            }


            fun getItemLayout() = itemLayout

            fun getSeqView() = seqView

            fun getDescView() = descView

            fun getBgLayout() = bgLayout

            fun getRpCard() = rpCard

            fun getCurrentPlayIcon() = currentPlayIcon


        }

    }


    /**
     * Shows a single related title card, which opens that title's detail screen, or hides the
     * block when there is none.
     */
    fun bindRelatedCartoon(holder: VideoDetailViewHolder, relatedCartoon: VideoDetailResponse.RelatedCartoon?) {
        if (relatedCartoon != null) {
            holder.positiveLayout.visibility = View.VISIBLE
            holder.positiveTitle.text = relatedCartoon.module_title
            // Sets a 2dp corner radius on the cover before the image loads into it.
            holder.positiveCover?.setBorderRadiusInDP(2)
            ImageLoaderHelper.getInstance().loadImage(activity, relatedCartoon.cover_url, holder.positiveCover)
            holder.positiveDesc?.text = relatedCartoon.title
            holder.positive.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Opens the related cartoon_id's detail screen, passing "VideoDetailActivity"
                    // as the source and the activity's session id.
                    UIHelper.startVideoDetailActivity(activity, relatedCartoon.cartoon_id, "", "VideoDetailActivity", activity.getSessionId(""))
                }
            })

        } else {
            holder.positiveLayout.visibility = View.GONE
        }
    }


    /**
     * Binds the horizontal mall strip in the same way as bindAd: a null or empty list hides it,
     * and the adapter and its data are set only once per holder.
     */
    fun bindMall(holder: VideoDetailViewHolder) {
        val mallChildren = videoDetail?.mall?.children
        if (mallChildren == null) {
            holder.mallRecycler.visibility = View.GONE
        } else {
            holder.mallRecycler.visibility = View.VISIBLE
            if (mallChildren.size != 0) {
                holder.mallRecycler.layoutManager = CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                if (holder.mallAdapter == null) {
                    holder.mallAdapter = VideoMallAdapter(activity)
                    holder.mallAdapter?.setData(mallChildren)
                }
            } else {
                holder.mallRecycler.visibility = View.GONE
            }
        }
        holder.mallRecycler.setNestedScrollingEnabled(false)
        holder.mallRecycler.isFocusable = false
        holder.mallRecycler.adapter = holder.mallAdapter
    }


    /**
     * Binds related videos: a two-column grid when there are several and a single-column list when
     * there is one; a null or empty list hides the container. Unlike the ad and mall strips, the
     * data is pushed on every bind.
     */
    fun bindRelate(holder: VideoDetailViewHolder) {
        val relateChildren = videoDetail?.relate?.children
        if (relateChildren == null) {
            holder.relateContainer.visibility = View.GONE
        } else {
            holder.relateContainer.visibility = View.VISIBLE
            if (relateChildren.size != 0) {
                when {
                    relateChildren.size != 1 -> {
                        // Layout manager and spacing decoration are installed only while none
                        // exists, so repeated binds don't stack decorations.
                        if (holder.relateRecycler.layoutManager == null) {
                            // 15dp item spacing for a grid of 2 columns.
                            holder.relateRecycler.layoutManager = CustomGridLayoutManager(activity, 2)
                            holder.relateRecycler.addItemDecoration(CustomDecoration(ScreenUtils.dip2px(activity, 15f), 2))
                        }
                        if (holder.relateAdapter == null) {
                            holder.relateAdapter = VideoRelateAdapter(activity)
                        }
                        holder.relateAdapter?.setData(relateChildren)
                    }
                    else -> {
                        holder.relateRecycler.layoutManager = CustomLinearLayoutManager(activity)
                        if (holder.relateAdapter == null) {
                            holder.relateAdapter = VideoRelateAdapter(activity)
                        }
                        holder.relateAdapter?.setData(relateChildren)
                    }
                }
            } else {
                holder.relateContainer.visibility = View.GONE
            }
        }
        // Nested scrolling is turned off so the outer list does the vertical scrolling.
        holder.relateRecycler.setNestedScrollingEnabled(false)
        holder.adRecycler.isFocusable = false

        holder.relateRecycler.setAdapter(holder.relateAdapter)



    }


    /**
     * Fills up to three fixed trailer slots from the fragment list; a slot is highlighted when its
     * index equals the activity's fragment index. A null or empty list hides the whole trailer
     * block.
     */
    fun bindFlowerList(holder: VideoDetailViewHolder, cartoonList: ArrayList<VideoDetailResponse.Cartoon>?) {
        if (cartoonList != null && !cartoonList.isEmpty()) {
            holder.flowerTitle.text = "片花预告"
            // The count badge appears only with two or more clips; with 5 clips it reads "5".
            if (cartoonList.size > 1) {
                holder.flowerCount.visibility = View.VISIBLE
                holder.flowerCount.text = cartoonList.size.toString()
            } else {
                holder.flowerCount.visibility = View.GONE
            }
            holder.flower1Cover?.setBorderRadiusInDP(2)
            holder.flower1Length?.text = cartoonList[0].length
            ImageLoaderHelper.getInstance().loadImage(activity, cartoonList[0].cover_url, holder.flower1Cover)
            holder.flower1Desc?.text = cartoonList[0].vid_title
            holder.flower1.visibility = View.VISIBLE
            // The playing slot gets the highlight colour on its description; other slots get the
            // title and subtitle colours.
            if (activity.getFragmentIndex() == 0) {
                holder.flower1Desc?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getHighlightColor()))
            } else {
                holder.flower1Desc?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getTitleColor()))
                holder.flower1Length?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getSubtitleColor()))
            }
            holder.flower1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A 2000 ms debounce shared by all three slots, so fast taps across different
                    // slots are also dropped.
                    if (System.currentTimeMillis() - lastFlowerClickTime > 2000) {
                        lastFlowerClickTime = System.currentTimeMillis()
                        // Switching clips saves the current history, clears the episode and
                        // fragment indexes, sets this slot's fragment index, starts its vid at
                        // time "0" and reloads playback. A tap on the clip already playing changes
                        // nothing.
                        if (activity.getFragmentIndex() != 0) {
                            activity.savePlayHistory()
                            activity.resetEpisodeIndex()
                            activity.resetFragmentIndex()
                            activity.setFragmentIndex(0)
                            activity.getHistory()?.setPlayVid(cartoonList[0].vid)
                            activity.getHistory()?.setPlayTime("0")
                            activity.refreshPlayback()
                        }
                    }
                    // Slot 1 refreshes the header on every tap; slots 2 and 3 refresh it only when
                    // they switch clips.
                    refreshHeader()
                }
            })

            // The second slot is bound only when the list has at least two clips.
            if (cartoonList.size > 1) {
                if (activity.getFragmentIndex() == 1) {
                    holder.flower2Desc?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getHighlightColor()))
                } else {
                    holder.flower2Desc?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getTitleColor()))
                    holder.flower2Length?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getSubtitleColor()))
                }
                holder.flower2Length?.text = cartoonList[1].length
                holder.flower2Cover?.setBorderRadiusInDP(2)
                ImageLoaderHelper.getInstance().loadImage(activity, cartoonList[1].cover_url, holder.flower2Cover)
                holder.flower2Desc?.text = cartoonList[1].vid_title
                holder.flower2.visibility = View.VISIBLE
                holder.flower2.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (System.currentTimeMillis() - lastFlowerClickTime > 2000) {
                            lastFlowerClickTime = System.currentTimeMillis()
                            if (activity.getFragmentIndex() != 1) {
                                activity.savePlayHistory()
                                activity.resetEpisodeIndex()
                                activity.resetFragmentIndex()
                                activity.setFragmentIndex(1)
                                activity.getHistory()?.setPlayVid(cartoonList[1].vid)
                                activity.getHistory()?.setPlayTime("0")
                                activity.refreshPlayback()
                                refreshHeader()
                            }
                        }
                    }
                })
            }

            // The third slot is bound only when the list has at least three clips.
            if (cartoonList.size > 2) {
                if (activity.getFragmentIndex() == 2) {
                    holder.flower3Desc?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getHighlightColor()))
                } else {
                    holder.flower3Desc?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getTitleColor()))
                    holder.flower3Length?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getSubtitleColor()))
                }
                holder.flower3Length?.text = cartoonList[2].length
                holder.flower3Cover?.setBorderRadiusInDP(2)
                ImageLoaderHelper.getInstance().loadImage(activity, cartoonList[2].cover_url, holder.flower3Cover)
                holder.flower3Desc?.text = cartoonList[2].vid_title
                holder.flower3.visibility = View.VISIBLE
                holder.flower3.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (System.currentTimeMillis() - lastFlowerClickTime > 2000) {
                            lastFlowerClickTime = System.currentTimeMillis()
                            if (activity.getFragmentIndex() != 2) {
                                activity.savePlayHistory()
                                activity.resetEpisodeIndex()
                                activity.resetFragmentIndex()
                                activity.setFragmentIndex(2)
                                activity.getHistory()?.setPlayVid(cartoonList[2].vid)
                                activity.getHistory()?.setPlayTime("0")
                                activity.refreshPlayback()
                                refreshHeader()
                            }
                        }
                    }
                })
            }

            // With more than three clips, "more" hands off to the activity's full trailer list.
            if (cartoonList.size > 3) {
                holder.flowerMore.visibility = View.VISIBLE
                holder.flowerMore.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        activity.showFlowerList()
                    }
                })
            } else {
                holder.flowerMore.visibility = View.GONE
            }
            activity.getHistory()?.getPlayVid().equals(cartoonList[0].vid)
            holder.flowerLayout.visibility = View.VISIBLE
        } else {
            holder.flowerLayout.visibility = View.GONE
        }

    }

    /**
     * List adapter for the full trailer list. selectedIndex -1 means no row is highlighted;
     * tapping a row switches playback to that clip using the row position as the fragment index.
     */
    inner class FlowerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var cartoonList: ArrayList<VideoDetailResponse.Cartoon>? = ArrayList()
        private var selectedIndex = -1

        fun selectIndex(index: Int) {
            selectedIndex = index
            notifyDataSetChanged()
        }

        /**
         * Stores the reference without notifying; the caller has to trigger a refresh.
         */
        fun setCartoonList(cartoonList: ArrayList<VideoDetailResponse.Cartoon>?) {
            this.cartoonList = cartoonList
        }

        override fun getItemCount(): Int {
            return cartoonList?.size ?: 0
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cartoon = cartoonList!![position]
            if (position == selectedIndex) {
                (holder as FlowerHolder).getDesc().setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getHighlightColor()))
            } else {
                (holder as FlowerHolder).getLength()?.setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getSubtitleColor()))
                holder.getDesc().setTextColor(ContextCompat.getColor(activity, ThemeColorUtil.getTitleColor()))
            }
            (holder as FlowerHolder).getDesc().text = cartoon.vid_title
            holder.getLength()?.text = cartoon.length
            ImageLoaderHelper.getInstance().loadImage(activity, cartoon.cover_url, holder.getCover())
            holder.getFlowerItem().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Same clip switch sequence as the header slots, except that the selection
                    // highlight moves and the header refreshes before the history gets the new
                    // vid.
                    if (activity.getFragmentIndex() != position) {
                        activity.savePlayHistory()
                        activity.resetEpisodeIndex()
                        selectIndex(position)
                        activity.resetFragmentIndex()
                        activity.setFragmentIndex(position)
                        refreshHeader()
                        activity.getHistory()?.setPlayVid(cartoon.vid)
                        activity.getHistory()?.setPlayTime("0")
                        activity.refreshPlayback()
                    }

                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_anim_flower, parent, false)
            return FlowerHolder(view)
        }


        /**
         * Trailer row holder: sets a 2dp cover radius and 12dp side margins once at creation.
         */
        inner class FlowerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var cover: RoundImageView? = null
            private var desc: TextView? = null
            private var length: TextView? = null
            private var flowerItem: RelativeLayout? = null

            init {
                flowerItem = itemView.findViewById<RelativeLayout>(R.id.flower_item)
                cover = itemView.findViewById<RoundImageView>(R.id.flower_cover)
                desc = itemView.findViewById<TextView>(R.id.flower_desc)
                cover!!.setBorderRadiusInDP(2)
                length = itemView.findViewById<TextView>(R.id.flower_length)
                val params = flowerItem?.layoutParams as? ViewGroup.MarginLayoutParams
                params?.leftMargin = ScreenUtils.dp2px(12f)
                params?.rightMargin = ScreenUtils.dp2px(12f)
                flowerItem?.layoutParams = params
            }

            fun getCover() = cover!!

            fun getDesc() = desc!!

            fun getLength() = length


            fun getFlowerItem() = flowerItem!!


        }
    }


    /**
     * Row count: 0 without a detail. With a detail, the empty, error and loading (null comments)
     * states each give 2 rows (header plus status row); otherwise it is the comment count plus the
     * header, e.g. 20 comments give 21.
     */
    override fun getItemCount(): Int {
        return if (videoDetail == null) {
            0
        } else {
            if (isEmpty) {
                return 2
            }
            if (isError) {
                return 2
            }
            if (!isError && !isEmpty && comments == null) {
                return 2
            }
            return if (!isError && !isEmpty && comments != null) comments!!.size + 1 else 0
        }

    }


    /**
     * Position 0 is always the header. Position 1 gets the empty, error or loading row, in that
     * order of precedence, and with a loaded list every position after 0 is a comment row.
     */
    override fun getItemViewType(position: Int): Int {
        if (videoDetail != null && isEmpty) {
            if (position == 0) {
                return headerViewType
            } else if (position == 1) {
                return emptyViewType
            }
        } else if (videoDetail != null && isError) {
            if (position == 0) {
                return headerViewType
            } else if (position == 1) {
                return errorViewType
            }
        } else if (videoDetail != null && !isError && !isEmpty && comments == null) {
            if (position == 0) {
                return headerViewType
            } else if (position == 1) {
                return loadingViewType
            }
        } else if (videoDetail != null && !isError && !isEmpty && comments != null) {
            return if (position == 0) {
                headerViewType
            } else {
                commentViewType
            }

        }
        return 0
    }

    /**
     * Applies an in-place like count change (updateType 2) to a comment row without a full rebind.
     * Adapter position 3, for instance, maps to comments[2], and an index outside the list is
     * ignored.
     */
    override fun onPartialUpdate(holder: RecyclerView.ViewHolder, position: Int, targetID: String, updateType: Int, goodCount: Int) {
        if (holder is VideoCommentViewHolder) {
            if (updateType == 2) {
                val videoComment: VideoComment?
                val index = position - 1
                val list = comments
                if (list != null && index in 0 until list.size) {
                    videoComment = comments?.get(index)
                } else {
                    videoComment = null
                }
                if (videoComment != null) {
                    videoComment.setGood_count(goodCount.toString())
                    updatePraiseState(holder, videoComment.isPraised(), videoComment.getGood_count() ?: "")
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {
        if (_holder is VideoDetailViewHolder) {
            val adData = videoDetail?.ad?.children
            val mallData = videoDetail?.mall?.children
            // The title block sits 21dp down when ads are present and 15dp down when there are
            // none.
            val lp = _holder.animTitleContainer.layoutParams as? ViewGroup.MarginLayoutParams
            if (adData == null || adData.size == 0) {
                lp?.topMargin = ScreenUtils.dp2px(15f)
            } else {
                lp?.topMargin = ScreenUtils.dp2px(21f)
            }
            _holder.animTitleContainer.layoutParams = lp
            _holder.animTitle.text = videoDetail?.title
            // An is_flag of 2 shows the single play view.
            if (videoDetail != null && videoDetail?.is_flag == 2) {
                _holder.singlePlayView.visibility = View.VISIBLE
            } else {
                _holder.singlePlayView.visibility = View.GONE
            }

            if (videoDetail?.tag.isNullOrEmpty()) {
                _holder.animType.setText("")
            } else {
                _holder.animType.setText(videoDetail?.tag)
                // A split icon is drawn after the tag only when play count or extra info follows
                // it. For example, tag "热血" with play count "12万" and empty extra info gets a
                // split after the tag but none after the count.
                if ((videoDetail?.play_count?.length ?: 0) > 0 || (videoDetail?.extra_info?.length ?: 0) > 0) {
                    val drawable = activity.getResources().getDrawable(R.drawable.video_split)
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    _holder.animType.setCompoundDrawables(null, null, drawable, null)
                    _holder.animType.setCompoundDrawablePadding(ScreenUtils.dp2px(4f))
                }
            }
            // The play count is shown with a "次播放" (plays) suffix.
            _holder.animPlaycount.text = videoDetail?.play_count + "次播放"
            // A split icon is drawn after the play count only when extra info follows it.
            if ((videoDetail?.extra_info?.length ?: 0) > 0) {
                val drawable = activity.getResources().getDrawable(R.drawable.video_split)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                _holder.animPlaycount.setCompoundDrawables(null, null, drawable, null)
                _holder.animPlaycount.setCompoundDrawablePadding(ScreenUtils.dp2px(4f))
            }
            _holder.animDesc.text = videoDetail?.extra_info
            try {
                // A season index of -1 or past the end throws; the exception is swallowed and the
                // old update text stays.
                _holder.episodeUpdate.text = videoDetail?.cartoon?.get(activity.getSeasonIndex())?.update_info
            } catch (ie: IndexOutOfBoundsException) {
            }
            bindFlower(_holder, videoDetail?.cartoon)
            bindRelatedCartoon(_holder, videoDetail?.related_cartoon)
            bindFlowerList(_holder, videoDetail?.fragment_list)
            bindRelate(_holder)
            bindAd(_holder)
            bindMall(_holder)
            // Header label "全部评论(n)" (all comments) built from the stored count string.
            _holder.allComment.setText("全部评论(" + commentCount + ")")

        } else if (_holder is VideoCommentViewHolder) {
            val comment = comments?.get(position - 1)
            _holder.qqHead.setHeadUrl(comment?.getQq_head())
            _holder.qqHead.setAvatarBox(comment?.getAvatar_box())
            // The user type string is parsed to an int for the avatar badge; a missing comment or
            // missing type gives 0.
            _holder.qqHead.setUserType(if (comment == null) 0 else if (comment.getUser_type() != null) Integer.parseInt(comment.getUser_type()) else 0)
            _holder.userNick.getLevel().setVisibility(View.GONE)
            _holder.userNick.setNickName(if (comment == null) "" else if (comment.getNick_name() == null) "" else comment.getNick_name())
            _holder.dateView.setText(comment?.getDate())
            // The comment text passes through d_2.a and is then rendered with the emotion parser
            // at comment size.
            _holder.contentView.setText(StringUtil.parseEmotion(activity, ContentSize.COMMENT, d_2.a(comment?.getContent())))
            // The praised state is read against the local counter table, so a like toggled in this
            // session survives rebinds.
            val isPraised = comment?.isPraised(counterDb)!!
            val replyCount = comment.getReply_count()?.toLong() ?: 0L
            // Reply count uses the same display rule as likes: above 99999 shows "99999+", 0 shows
            // nothing.
            if (replyCount > 0) {
                if ((comment.getReply_count()?.toLong() ?: 0L) > 99999) {
                    _holder.replyCountView.setText("99999+")
                } else {
                    _holder.replyCountView.setText(comment.getReply_count())
                }
            } else {
                _holder.replyCountView.setText("")
            }

            updatePraiseState(_holder, isPraised, comment.getGood_count() ?: "")

            _holder.goodCountLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    togglePraise(comment, _holder)
                }
            })

            // Avatar and nickname both go to onUserClick; the reply count and reply icon go to
            // onReplyClick; the text and the row itself go to onCommentClick. Each callback gets
            // the adapter position.
            _holder.qqHead.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    commentListener.onUserClick(comment, position)
                }
            })

            _holder.userNick.getNickname().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    commentListener.onUserClick(comment, position)
                }
            })

            _holder.replyCountView.setOnClickListener {
                commentListener.onReplyClick(comment, position)
            }
            _holder.replyIcon.setOnClickListener {
                commentListener.onReplyClick(comment, position)
            }
            _holder.contentView.setOnClickListener {
                commentListener.onCommentClick(comment, position)
            }
            _holder.rootView.setOnClickListener {
                commentListener.onCommentClick(comment, position)
            }

        } else if (_holder is VideoCommentLoading) {
            _holder.rootView
        } else if (_holder is VideoCommentError) {
            // Retry asks the activity to load the comment page again.
            _holder.retryButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity.loadCommentPage()
                }
            })

        }

    }


    /**
     * Rows are inflated without a parent, so the XML root layout params are not applied; the
     * status holders set their own params in their constructors. An unknown type falls back to a
     * header row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView: View
        if (viewType == headerViewType) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.video_detail_new, null)
            return VideoDetailViewHolder(itemView)
        }
        if (viewType == loadingViewType) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.video_comment_loading, null)
            return VideoCommentLoading(itemView)
        }
        if (viewType == errorViewType) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.video_comment_error, null)
            return VideoCommentError(itemView)
        }
        if (viewType == emptyViewType) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.video_comment_empty, null)
            return VideoCommentEmpty(itemView)
        }
        if (viewType == commentViewType) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.layout_comment_list_header, null)
            return VideoCommentViewHolder(itemView)
        }
        itemView = LayoutInflater.from(activity).inflate(R.layout.video_detail_new, null)
        return VideoDetailViewHolder(itemView)
    }


    /**
     * Adds a page of comments. With null input the list is cleared and fully rebound. With no list
     * yet, the page becomes the list. Otherwise the page is appended: with 10 comments already,
     * pos is 10 and the insertion is notified at adapter position 11 because of the header.
     */
    fun setComments(mComments: ArrayList<VideoComment>?) {
        if (mComments != null) {
            if (comments == null) {
                comments = mComments
                notifyItemInserted(1)
            } else {
                val pos = comments!!.size
                comments?.addAll(mComments)
                notifyItemInserted(pos + 1)
            }
        } else {
            comments?.clear()
            notifyDataSetChanged()
        }
    }


    /**
     * Looks up every header view once. The three trailer slots and the related card share one item
     * layout, so their cover, description and length views are found inside each slot's own view.
     * The per-section adapters are cached here so they survive rebinds of the same header.
     */
    inner class VideoDetailViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        private val rootView: View = root
        val mallRecycler: RecyclerView
        val relateContainer: ViewGroup
        val relateRecycler: RecyclerView
        val relateTitle: TextView
        val flowerMore: TextView
        val flower3: RelativeLayout
        val flower2: RelativeLayout
        val flower1: RelativeLayout
        val flowerCount: TextView
        val flowerTitle: ThemeTextView
        val flowerLayout: ThemeRelativeLayout
        val positiveLayout: ThemeRelativeLayout
        val positiveTitle: ThemeTextView
        val positive: RelativeLayout
        val cartoonMore: TextView
        val cartoonList: RecyclerView
        val cartoonTitleLayout: LinearLayout
        val cartoonLayout: ThemeRelativeLayout
        val jujiContainer: View
        val animDesc: ThemeTextView
        val animPlaycount: ThemeTextView
        val animType: ThemeTextView
        val animTitle: ThemeTextView
        val animTitleContainer: View
        val singlePlayView: View
        val episodeUpdate: TextView
        val adRecycler: RecyclerView
        val allComment: TextView
        val topBarComment: View

        var relateAdapter: VideoRelateAdapter? = null
        var adAdapter: VideoADAdapter? = null
        var mallAdapter: VideoMallAdapter? = null
        /**
         * Created lazily by bindFlower and then reused, so season switches only swap its data.
         */
        var cartoonAdapter: CartoonAdapter? = null

        var positiveCover: RoundImageView? = null
        var positiveDesc: TextView? = null

        var flower1Cover: RoundImageView? = null
        var flower2Cover: RoundImageView? = null
        var flower3Cover: RoundImageView? = null

        var flower1Desc: TextView? = null
        var flower2Desc: TextView? = null
        var flower3Desc: TextView? = null

        var flower1Length: TextView? = null
        var flower2Length: TextView? = null
        var flower3Length: TextView? = null


        /**
         * The episode strip's horizontal layout manager; bindFlower uses it to scroll to the
         * current episode.
         */
        val layoutManager: LinearLayoutManager

        init {
            val titleContainer = root.findViewById<FrameLayout>(R.id.title_container)
            singlePlayView = root.findViewById<View>(R.id.single_play)
            episodeUpdate = root.findViewById<TextView>(R.id.episode_update)
            val bannerImg = root.findViewById<ThemeImageView>(R.id.banner_img)
            animTitleContainer = root.findViewById<View>(R.id.anim_title_container)
            animTitle = root.findViewById<ThemeTextView>(R.id.anim_title)
            animType = root.findViewById<ThemeTextView>(R.id.anim_type)
            animPlaycount = root.findViewById<ThemeTextView>(R.id.anim_playcount)
            animDesc = root.findViewById<ThemeTextView>(R.id.anim_desc)
            jujiContainer = root.findViewById<View>(R.id.juji_container)
            cartoonLayout = root.findViewById<ThemeRelativeLayout>(R.id.cartoon_layout)
            cartoonTitleLayout = root.findViewById<LinearLayout>(R.id.cartoon_title_layout)
            cartoonList = root.findViewById<RecyclerView>(R.id.cartoon_list)
            cartoonMore = root.findViewById<TextView>(R.id.cartoon_more)
            positiveLayout = root.findViewById<ThemeRelativeLayout>(R.id.positive_layout)
            positiveTitle = root.findViewById<ThemeTextView>(R.id.positive_title)
            positive = root.findViewById<RelativeLayout>(R.id.positive)
            flowerLayout = root.findViewById<ThemeRelativeLayout>(R.id.flower_layout)
            flowerTitle = root.findViewById<ThemeTextView>(R.id.flower_title)
            flowerCount = root.findViewById<TextView>(R.id.flower_count)
            flower1 = root.findViewById<RelativeLayout>(R.id.flower1)
            flower2 = root.findViewById<RelativeLayout>(R.id.flower2)
            flower3 = root.findViewById<RelativeLayout>(R.id.flower3)
            flowerMore = root.findViewById<TextView>(R.id.flower_more)
            relateTitle = root.findViewById<TextView>(R.id.relate_title)
            relateRecycler = root.findViewById<RecyclerView>(R.id.relate_recycler)
            relateContainer = root.findViewById<ViewGroup>(R.id.relate_container)
            adRecycler = root.findViewById<RecyclerView>(R.id.ad_recycler)
            mallRecycler = root.findViewById<RecyclerView>(R.id.mall_recycler)
            allComment = root.findViewById<TextView>(R.id.all_comment)
            topBarComment = root.findViewById<View>(R.id.top_bar_comment)

            layoutManager = CustomLinearLayoutManager(activity)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            cartoonList.layoutManager = layoutManager

            positiveCover = positive.findViewById<RoundImageView?>(R.id.flower_cover)
            positiveDesc = positive.findViewById<TextView?>(R.id.flower_desc)

            flower1Cover = flower1.findViewById<RoundImageView?>(R.id.flower_cover)
            flower2Cover = flower2.findViewById<RoundImageView?>(R.id.flower_cover)
            flower3Cover = flower3.findViewById<RoundImageView?>(R.id.flower_cover)

            flower1Desc = flower1.findViewById<TextView?>(R.id.flower_desc)
            flower2Desc = flower2.findViewById<TextView?>(R.id.flower_desc)
            flower3Desc = flower3.findViewById<TextView?>(R.id.flower_desc)

            flower1Length = flower1.findViewById<TextView?>(R.id.flower_length)
            flower2Length = flower2.findViewById<TextView?>(R.id.flower_length)
            flower3Length = flower3.findViewById<TextView?>(R.id.flower_length)
            animTitle.setTypeface(null, Typeface.BOLD)
            flowerTitle.setTypeface(null, Typeface.BOLD)
            positiveTitle.setTypeface(null, Typeface.BOLD)
            relateTitle.setTypeface(null, Typeface.BOLD)
        }
    }


    /**
     * Comment row holder. The divider is inset 16dp on both sides, which requires its parent to be
     * a LinearLayout, and the nickname is styled 13sp bold in text_color_3.
     */
    inner class VideoCommentViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val rootView: View = root
        val qqHead: UserHeadView
        val userNick: UserNick
        val line: ThemeLine

        val dateView: TextView
        val contentView: PatchedTextView
        val replyCountView: TextView
        val goodCountLayout: LinearLayout
        val goodCountView: ThemeTextView
        val praiseIcon: ThemeIcon
        val replyIcon: ThemeImageView

        init {
            qqHead = root.findViewById<UserHeadView>(R.id.qqhead)
            userNick = root.findViewById<UserNick>(R.id.user_nick)
            dateView = root.findViewById<TextView>(R.id.date)
            contentView = root.findViewById<PatchedTextView>(R.id.content)
            replyCountView = root.findViewById<TextView>(R.id.reply_count)
            goodCountLayout = root.findViewById<LinearLayout>(R.id.good_count_layout)
            goodCountView = root.findViewById<ThemeTextView>(R.id.good_count)
            praiseIcon = root.findViewById<ThemeIcon>(R.id.icon_praise)
            replyIcon = root.findViewById<ThemeImageView>(R.id.reply_icon)
            line = root.findViewById<ThemeLine>(R.id.lin)
            // The reply icon is forced visible for every comment row.
            replyIcon.setVisibility(View.VISIBLE)
            val lp = line.layoutParams as LinearLayout.LayoutParams
            lp.leftMargin = ScreenUtils.dip2px(activity, 16f)
            lp.rightMargin = ScreenUtils.dip2px(activity, 16f)
            line.layoutParams = lp

            userNick.getNickname().setTextSize(13f)
            userNick.getNickname().setTextColor(root.getContext().getResources().getColor(R.color.text_color_3))
            userNick.getNickname().setTypeface(userNick.getNickname().getTypeface(), Typeface.BOLD)
        }

    }


    /**
     * Error status row: full screen width with 40dp above and 95dp below; the params are set here
     * because the row is inflated without a parent.
     */
    inner class VideoCommentError(root: View) : RecyclerView.ViewHolder(root) {
        private val rootView: View = root
        val retryButton: View

        init {
            retryButton = root.findViewById<View>(R.id.retry_btn)
            val params = ViewGroup.MarginLayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = ScreenUtils.dp2px(40f)
            params.bottomMargin = ScreenUtils.dp2px(95f)
            root.layoutParams = params
        }


    }

    /**
     * Empty status row with the same full width and 40dp and 95dp margins as the error row.
     */
    inner class VideoCommentEmpty(root: View) : RecyclerView.ViewHolder(root) {
        private val rootView: View = root

        init {
            val params = ViewGroup.MarginLayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = ScreenUtils.dp2px(40f)
            params.bottomMargin = ScreenUtils.dp2px(95f)
            root.layoutParams = params
        }

    }

    /**
     * Loading status row with the same width and margin setup as the other status rows.
     */
    inner class VideoCommentLoading(root: View) : RecyclerView.ViewHolder(root) {
        val rootView: View = root

        init {
            val params = ViewGroup.MarginLayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = ScreenUtils.dp2px(40f)
            params.bottomMargin = ScreenUtils.dp2px(95f)
            root.layoutParams = params

        }

    }

    /**
     * Flips a comment's like. With no network it shows a toast and stops; a logged-out user is
     * sent to login. Otherwise the count moves by one: "12" becomes "13" on like and goes back to
     * "12" on unlike. The row is redrawn at once, before the listener sends the change.
     */
    private fun togglePraise(item: VideoComment?, holder: VideoCommentViewHolder) {
        if (!NetWorkManager.getInstance().isNetworkAvailable()) {
            ToastHelper.showToast(activity, R.string.net_error)
            return
        }
        if (LoginManager.isLogin()) {
            item?.setPraised(!(item?.isPraised() ?: false))
            if (item != null && item.isPraised()) {
                item.setGood_count((DataTypeCastUtil.parseInt(item.getGood_count()) + 1).toString())
            } else if (item != null) {
                item.setGood_count((DataTypeCastUtil.parseInt(item.getGood_count()) - 1).toString())
            }
            updatePraiseState(holder, item?.isPraised() ?: false, item?.getGood_count() ?: "")
            if (item != null && item.isPraised()) {
                // onPraise for a new like and onCancelPraise for a removal; the listener receives
                // the updated comment.
                commentListener.onPraise(item)
            } else {
                commentListener.onCancelPraise(item)
            }
            // Writes the comment's counts and praise flag to the local counter table under type
            // COMMENT; onBindViewHolder reads the flag back through isPraised(counterDb).
            counterDb.updateCounter("1", item?.getComment_id(), item?.getGood_count()?.let { Integer.parseInt(it) }!! + 1, item.getReply_count()?.let { Integer.parseInt(it) } ?: 0, item.isPraised(), CounterBean.Type.COMMENT)
            // A successful toggle also reports completion of the login task.
            UserTaskHelper.completeLoginTask(activity)
        } else {
            JumpHelper.openLogin(activity)
        }
    }

}

/*
 * Displays one user-posted item in a list: the author's head and nickname, text, pictures or a
 * video, tags, a vote line, and praise and recommend counts, all from an inflated layout. A caller
 * attaches a listener, binds the item object with setData, then fills the parts through chained
 * setters that each return this view. Every click handler reads the listener and item only when
 * the click happens, and passes the stored item back to the listener. Pictures and video share one
 * grid, and each setPics or setVideo call swaps its adapter, layout manager and spacing
 * decoration. The grid adapters are built once with whatever listener is set at that moment, so
 * setListener must come before the first setPics or setVideo.
 */
package com.qq.ac.android.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.qq.ac.android.ComicApplication
import com.qq.ac.android.R
import com.qq.ac.android.adapter.PicAdapter
import com.qq.ac.android.adapter.VideoAdapter
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.listener.InvitationListener
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * T is never inspected here; it is only stored and handed back to the listener and the adapters.
 */
class InvitationView<T> : ThemeRelativeLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Click handlers read this when the click happens, so they report whatever setData stored
     * last, which may be null.
     */
    private var data: T? = null

    /**
     * Null until setListener is called; until then every click handler does nothing because of the
     * safe calls.
     */
    private var listener: InvitationListener<T>? = null
    private var headView: UserHeadView? = null
    private var nicknameText: ThemeTextView? = null
    private var levelView: LevelNumView? = null
    private var scoreStar: CustomScoreStarView? = null
    private var followButton: ThemeButton2? = null
    private var topIcon: ThemeImageView? = null
    private var contentText: ComplexTextView? = null
    private var expandText: ThemeTextView? = null
    private var picGrid: BaseRecycleView? = null
    private var tagContainer: LinearLayout? = null
    private var timeText: ThemeTextView? = null
    private var recommendCountText: ThemeTextView? = null
    private var recommendIcon: ThemeImageView? = null
    private var recommendContainer: View? = null
    private var praiseCountText: ThemeTextView? = null
    private var praiseIcon: ThemeImageView? = null
    private var shareIcon: ThemeImageView? = null
    private var praiseContainer: View? = null

    private var voteLayout: View? = null
    private var voteText: ThemeTextView? = null

    private var deleteView: View? = null
    private var topicReviewView: View? = null

    /**
     * Created on the first setPics and reused on later binds of a recycled view; it keeps the
     * listener that was set when it was created.
     */
    var pic_adapter: PicAdapter<T>? = null
    /**
     * Created on the first setVideo and reused in the same way as pic_adapter, with the listener
     * captured at that time.
     */
    var video_adapter: VideoAdapter<T>? = null
    /**
     * Holds the last decoration added to the grid so the next setPics or setVideo can remove it
     * first; RecyclerView applies every decoration added, so without the removal the gaps would
     * add up with each rebind.
     */
    private var itemDecoration: ItemSpaceDecoration? = null
    /**
     * Built once per view with the application context; it turns taps on the picture grid into
     * onItemClick through InvitationGestureListener.
     */
    var gesture: GestureDetector = GestureDetector(
            ComicApplication.getInstance(), InvitationGestureListener<T>(this))

    private var extraType: Int? = null

    /**
     * Inflation and lookups happen at construction so every setter finds its child views; if the
     * layout lacks an id, that field stays null and its setter does nothing.
     */
    init {
        initViews()
    }

    /**
     * Clicks that arrive before this is called are dropped.
     */
    fun setListener(listener: InvitationListener<T>): InvitationView<T> {
        this.listener = listener
        return this
    }

    /**
     * With refresh true, old content is cleared first so a recycled row shows nothing of its
     * previous item. Call this before setPics or setVideo, because both copy data into their
     * adapter at call time.
     */
    fun setData(data: T?, refresh: Boolean): InvitationView<T> {
        if (refresh) {
            resetViews()
        }
        this.data = data
        return this
    }

    /**
     * Time, counts, follow, level, score, top icon and praise state are not touched here; they
     * keep their old values until their setters run again.
     */
    private fun resetViews() {
        headView?.setPic("")?.setDesc("")?.setType(0)
        deleteView?.visibility = View.GONE
        topicReviewView?.visibility = View.GONE
        nicknameText?.text = ""
        picGrid?.visibility = View.GONE
        tagContainer?.removeAllViews()
        voteLayout?.visibility = View.GONE
        contentText?.visibility = View.GONE
    }

    /**
     * The head setters pass straight through to the head view; resetViews sets an empty pic, an
     * empty desc and type 0.
     */
    fun setHeadPicUrl(url: String?): InvitationView<T> {
        headView?.setPic(url)
        return this
    }

    fun setHeadDesc(desc: String?): InvitationView<T> {
        headView?.setDesc(desc)
        return this
    }

    fun setHeadType(type: Int): InvitationView<T> {
        headView?.setType(type)
        return this
    }

    fun setExtraType(type: Int): InvitationView<T> {
        extraType = type
        return this
    }

    /**
     * Takes a View visibility constant such as View.GONE, not a boolean.
     */
    fun setDeleteVisibility(type: Int): InvitationView<T> {
        deleteView?.visibility = type
        return this
    }

    fun setTopicReviewVisibility(type: Int): InvitationView<T> {
        topicReviewView?.visibility = type
        return this
    }

    fun setNickname(nickname: String): InvitationView<T> {
        nicknameText?.text = nickname
        return this
    }

    /**
     * Shows the grid with one column for exactly one picture and three otherwise. For example, 4
     * pictures give 3 columns, and a null or empty list also gives 3. The reused adapter gets the
     * new list, id, position and current item, then notifyDataChange redraws the grid.
     */
    fun setPics(picList: List<Topic.Attach>?, id: Int, position: Int): InvitationView<T> {
        picGrid?.visibility = View.VISIBLE
        if(pic_adapter == null) {
            pic_adapter = PicAdapter(context, listener)
        }
        picGrid?.adapter = pic_adapter
        val count = if(picList?.size == 1) 1 else 3
        picGrid?.layoutManager = GridLayoutManager(context, count)

        if(itemDecoration != null) {
            picGrid?.removeItemDecoration(itemDecoration)
        }
        // The decoration uses the same 4dp gap and the column count chosen above, so spacing
        // matches the grid shape.
        itemDecoration = if(count == 1) {
            ItemSpaceDecoration(ScreenUtil.dp2px(context, 4f), 1)
        } else {
            ItemSpaceDecoration(ScreenUtil.dp2px(context, 4f), 3)
        }
        picGrid?.addItemDecoration(itemDecoration)

        pic_adapter?.setPicData(picList)
                ?.setItemId(id)
                ?.setPosition(position)
                ?.setData(data)
                ?.notifyDataChange(picGrid)
        return this
    }

    /**
     * Reuses the picture grid as a single column holding the video adapter. The item and
     * controType are set before the adapter is attached; url, type (passed as the item id), ratio
     * and size are set afterwards.
     */
    fun setVideo(url: String?, type: Int, ratio: Float?, video: String?, controType:Int, width:Int, height:Int): InvitationView<T> {
        picGrid?.visibility = View.VISIBLE
        if (video_adapter == null) {
            video_adapter = VideoAdapter(context, listener)
        }
        video_adapter?.setData(data)?.setLevel(controType)
        picGrid?.adapter = video_adapter
        picGrid?.layoutManager = GridLayoutManager(context, 1)

        if (itemDecoration != null) {
            picGrid?.removeItemDecoration(itemDecoration)
        }
        itemDecoration = ItemSpaceDecoration(ScreenUtil.dp2px(context, 4f), 1)
        picGrid?.addItemDecoration(itemDecoration)

        video_adapter?.setDataListType(url)?.setItemId(type)?.setVideoData(video, ratio, width, height)
        return this
    }

    /**
     * Forwards to whichever adapters exist; both can exist if this view showed pictures on one
     * bind and video on another.
     */
    fun refresh() {
        pic_adapter?.refresh()
        video_adapter?.refresh()
    }

    /**
     * A null or empty list hides the container without clearing it. Otherwise old tags are
     * removed, and each tag gets a themed button with an 8dp right margin and 8dp by 4dp padding.
     */
    fun setTags(tags: ArrayList<Tag>?): InvitationView<T> {
        if(tags == null || tags.size <= 0) {
            tagContainer?.visibility = View.GONE

        } else {
            tagContainer?.visibility = View.VISIBLE
            tagContainer?.removeAllViews()
            var tag: ThemeButton2
            var params: LinearLayout.LayoutParams
            for(t in tags) {
                params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                params.rightMargin = ScreenUtil.dp2px(context, 8f)
                tag = ThemeButton2(context)
                tag.setBgColorType(ThemeButton2.tagBgColorType())
                tag.setTextSizeType(ThemeButton2.tagTextSizeType())
                tag.setTextColorType(ThemeButton2.tagTextColorType())
                tag.setPadding(ScreenUtil.dp2px(context, 8f), ScreenUtil.dp2px(context, 4f),
                        ScreenUtil.dp2px(context, 8f), ScreenUtil.dp2px(context, 4f))
                tag.setText(t.tag_title)
                // Applied after the colour and size types are set, so the button is drawn with
                // them.
                tag.applyTheme()
                tagContainer?.addView(tag, params)
                // Each button's listener captures its own tag t, but reads data at click time.
                tag.setOnClickListener(object: OnClickListener {
                    override fun onClick(v: View?) {
                        listener?.onTagClick(data, t)
                    }
                })
            }
        }
        return this
    }

    /**
     * Only switches the label between two fixed strings; a tap on the button goes to onFollowClick
     * whichever label is shown.
     */
    fun setFollowed(isFollowed: Boolean): InvitationView<T> {
        if(isFollowed) {
            followButton?.text = "已关注"
        } else {
            followButton?.text = "+ 关注"
        }
        return this
    }

    fun setFollowVisibility(type: Int): InvitationView<T> {
        followButton?.visibility = type
        return this
    }

    fun setLevelVisibility(type: Int): InvitationView<T> {
        levelView?.visibility = type
        return this
    }

    fun setLevel(topLevel: Int?, midLevel: Int?): InvitationView<T> {
        levelView?.setLevel(topLevel, midLevel)
        return this
    }

    fun setScoreVisibility(type: Int): InvitationView<T> {
        scoreStar?.visibility = type
        return this
    }

    fun setScore(score: Int): InvitationView<T> {
        scoreStar?.setScore(score)
        return this
    }

    fun setTopIconVisible(visible: Boolean): InvitationView<T> {
        if(visible) {
            topIcon?.setVisibility(View.VISIBLE)
        } else {
            topIcon?.setVisibility(View.GONE)
        }
        return this
    }

    /**
     * The icon's selected flag holds the praise state that the three praise click handlers pass
     * on, so after setPraised(true) a tap reports true. The text types 2 and 5 are passed to
     * setTextType as they stand.
     */
    fun setPraised(isPraised: Boolean): InvitationView<T> {
        if(isPraised) {
            praiseIcon?.setImageResource(R.drawable.praise_disable)
            praiseCountText?.setTextType(2)
            praiseIcon?.isSelected = true
        } else {
            praiseIcon?.setImageResource(R.drawable.praise_enable)
            praiseCountText?.setTextType(5)
            praiseIcon?.isSelected = false
        }
        return this
    }

    /**
     * Zero hides the number with INVISIBLE rather than GONE, so its space stays and the icon does
     * not shift. Any other value, negatives included, is shown as written.
     */
    fun setRecommendCount(count: Int): InvitationView<T> {
        if(count == 0) {
            recommendCountText?.visibility = View.INVISIBLE
        } else {
            recommendCountText?.text = count.toString()
            recommendCountText?.visibility = View.VISIBLE
        }
        return this
    }

    fun setTime(date: String?): InvitationView<T> {
        timeText?.text = date
        return this
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    fun setTimeGone() {
        timeText?.visibility= View.GONE
    }

    /**
     * The vote line shows only for a non-null topic whose isVote is set. A target_type of 7 picks
     * the first label and any other value picks the second; both include vote_info.vote_cnt.
     */
    fun setVote(topic: Topic?): InvitationView<T> {
        if(topic != null && topic.isVote) {
            voteLayout?.visibility = View.VISIBLE
            if(topic.target_type == 7) {
                voteText?.text = "投票帖子 (${topic.vote_info.vote_cnt}人已经投票)"
            } else {
                voteText?.text = "投票话题 (${topic.vote_info.vote_cnt}人已经投票)"
            }
        } else {
            voteLayout?.visibility = View.GONE
        }
        return this
    }

    /**
     * Follows the same zero rule as setRecommendCount.
     */
    fun setPraiseCount(count: Int): InvitationView<T> {
        if(count == 0) {
            praiseCountText?.visibility = View.INVISIBLE
        } else {
            praiseCountText?.text = count.toString()
            praiseCountText?.visibility = View.VISIBLE
        }
        return this
    }

    /**
     * With empty or null content, only the visibility changes. Hot links, both listeners and the
     * text are configured only for non-empty content, and build() is called after all of them are
     * set.
     */
    @SuppressLint("NewApi")
    fun setContent(content: String?, hot: ArrayList<ComplexTextView.HotText>?): InvitationView<T> {
        contentText?.visibility = View.VISIBLE
        if(!TextUtils.isEmpty(content)) {
            contentText
                    ?.setLinkTextsList(hot)
                    ?.setOriginText(content)
                    ?.setHotTextClickListener(object: ComplexTextView.OnHotTextClickListener<ComplexTextView.HotText> {
                        override fun onHotTextClick(link: ComplexTextView.HotText) {
                            listener?.onHotTextClick(data, link)
                        }
                    })
                    ?.setOnOverflowChange(object:ComplexTextView.OnOverflowChangeListener {
                        override fun onOverflowChange(isOverFlow: Boolean) {
                            // The overflow callback reports whether the text needs the expand
                            // toggle. In either case it also sets the grid's top margin to 12dp
                            // and its bottom margin to 0.
                            val params = (picGrid?.layoutParams) as? ViewGroup.MarginLayoutParams
                            if (isOverFlow) {
                                expandText?.visibility = View.VISIBLE
                                expandText?.text = "全文"
                                expandText?.setOnClickListener(object : OnClickListener {
                                    override fun onClick(v: View?) {
                                        // Toggles between the collapsed and the full text
                                        if (contentText != null && contentText!!.isExpanded()) {
                                            contentText?.collapse()
                                            expandText?.text = "全文"
                                            // The flag tells whether the text was expanded before
                                            // the tap: true when it collapses, false when it
                                            // expands.
                                            listener?.onExpandClick(true, data)
                                        } else {
                                            contentText?.expand()
                                            expandText?.text = "收起"
                                            listener?.onExpandClick(false, data)
                                        }

                                    }


                                })
                            } else {
                                expandText?.visibility = View.GONE
                            }
                            params?.topMargin = ScreenUtil.dp2px(context, 12f)
                            params?.bottomMargin = 0
                            picGrid?.layoutParams = params
                        }
                    })
                    ?.build()
                    ?.setOnClickListener(object: OnClickListener {
                        override fun onClick(v: View?) {
                            listener?.onItemClick(data)
                        }
                    })
        }
        return this
    }

    /**
     * Attaches the layout directly to this view, caches each child, then wires each click to one
     * listener callback.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.invitation_layout, this, true)
        headView = findViewById(R.id.qqhead)
        nicknameText = findViewById(R.id.nickname)
        levelView = findViewById(R.id.detailLevel)
        scoreStar = findViewById(R.id.header_score_star)
        followButton = findViewById(R.id.follow)
        topIcon = findViewById(R.id.top_icon)
        contentText = findViewById(R.id.content)
        expandText = findViewById(R.id.expand)
        picGrid = findViewById(R.id.pic_grid)
        tagContainer = findViewById(R.id.tag_container)
        timeText = findViewById(R.id.time)
        recommendCountText = findViewById(R.id.recommend_count)
        recommendIcon = findViewById(R.id.recommend_icon)
        praiseCountText = findViewById(R.id.praise_count)
        praiseIcon = findViewById(R.id.praise_icon)
        shareIcon = findViewById(R.id.share_icon)
        voteLayout = findViewById(R.id.vote_layout)
        voteText = findViewById(R.id.vote_text)
        deleteView = findViewById(R.id.delete)
        topicReviewView = findViewById(R.id.topic_review)

        recommendContainer = findViewById(R.id.recommend_container)
        praiseContainer = findViewById(R.id.praise_container)

        // Turns off nested scrolling for the inner grid so it does not take scroll gestures from
        // the list around it.
        picGrid?.setNestedScrollingEnabled(false)

        followButton?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onFollowClick(data)
            }
        })
        // The icon, the count and their container all report the same state, read from the icon's
        // selected flag; if the icon is missing, they report false.
        praiseIcon?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onPraiseClick(data, praiseIcon?.isSelected?:false)
            }
        })
        praiseCountText?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onPraiseClick(data, praiseIcon?.isSelected?:false)
            }
        })
        praiseContainer?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onPraiseClick(data, praiseIcon?.isSelected?:false)
            }
        })
        shareIcon?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onShareClick(data)
            }
        })
        // As with praise, three views share one recommend callback so the whole area responds to a
        // tap.
        recommendCountText?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onRecommendClick(data)
            }
        })
        recommendIcon?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onRecommendClick(data)
            }
        })
        recommendContainer?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onRecommendClick(data)
            }
        })

        headView?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onUserClick(data)
            }
        })
        // A tap anywhere on the row that no child consumes goes to onItemClick.
        setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onItemClick(data)
            }
        })
        // Taps on the picture grid are treated as taps on the whole item
        picGrid?.setOnTouchListener(object: OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Returns the detector's result, so the grid consumes only the events the gesture
                // listener claims. Because onDown returns false, the down event still reaches the
                // grid's own handling.
                return gesture.onTouchEvent(event)
            }
        })
        nicknameText?.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                listener?.onUserClick(data)
            }
        })
        deleteView?.setOnClickListener(object: OnClickListener{
            override fun onClick(v: View?) {
                listener?.onDeleteClick(data)
            }
        })
    }

    /**
     * Keeps a reference to the view so it can read the listener and item at tap time. Only a
     * single tap-up is acted on; the other callbacks return false or do nothing.
     */
    private class InvitationGestureListener<T>(val view: InvitationView<T>): GestureDetector.OnGestureListener {
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            view.listener?.onItemClick(view.data)
            return true
        }

        override fun onDown(e: MotionEvent?): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent?) {}

        override fun onLongPress(e: MotionEvent?) {}

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return false
        }
    }
}

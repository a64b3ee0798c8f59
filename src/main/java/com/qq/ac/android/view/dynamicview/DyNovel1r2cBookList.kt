/*
 * Renders a module with a title bar and a row of two book-list cards, each showing a description,
 * a count and up to three novel titles over a rotating coloured background. The constructors first
 * read the paddings and gap, then size each card from the screen width, then inflate the layout
 * and build the card holders once. setData later fills the title bar and the cards from the data's
 * children in order. Taps on the "more" button or on a card are posted to the default EventBus.
 * getVisiableChildList reports the children whose cards are on screen.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.dynamicview.DynamicChildView
import app.event2.DynamicButtonClickEvent
import app.event2.DynamicViewClickEvent
import app.resource.ids.DrawableRes2
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds
import com.qq.ac.android.bean.NovelButtonClickMsg
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.NovelsData
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import org.greenrobot.eventbus.EventBus
import java.util.Random

/**
 * The holders in bookItemHolders map by position to viewData.children: holder i shows child i, and
 * holder i's tag is i.
 */
class DyNovel1r2cBookList : ThemeRelativeLayout, DynamicChildView,View.OnClickListener{

    private var sidePaddingStart: Int = 0
    private var sidePaddingEnd: Int = 0
    private var itemGap: Int = 0

    private lateinit var title: TextView
    private lateinit var titleMore: TextView
    private lateinit var viewGroup: ViewGroup
    private lateinit var bookListGroup: ViewGroup
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private var viewData: DynamicViewData? = null
    /**
     * This is the number of cards per row. It is used both as the divisor in computeItemSize and
     * as the loop count in buildBookItems.
     */
    private var columnCount = 2

    private var bookItemHolders = arrayListOf<BookItemHolder>()

    companion object {
        // The list has four backgrounds. Holder resId values are indexes into this list, not
        // drawable ids.
        private val bookBackgroundResIds:List<Int> = listOf(
            DrawableRes2.novel_booklist_green,
            DrawableRes2.novel_booklist_red,
            DrawableRes2.novel_booklist_blue,
            DrawableRes2.novel_booklist_ellow
        )

        fun getBookBackgroundResIds() = bookBackgroundResIds
    }

    /**
     * A value of -1 means no background has been picked yet. After the first pick it holds the
     * index of the last background handed out.
     */
    private var lastResIndex = -1

    /**
     * The call order matters: the item size needs the paddings and gap, and buildBookItems inside
     * initViews needs the item size.
     */
    constructor(context: Context) : super(context){
        initDimensions()
        computeItemSize()
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initDimensions()
        computeItemSize()
        initViews()
    }

    private fun refreshTheme() {

    }

    /**
     * Each card gets a fixed size and an id of index + 1000. Each later card is placed RIGHT_OF
     * the previous one's id with itemGap as its left margin. The first card has no rule, so it
     * sits at the start of the row.
     */
    private fun buildBookItems(){
        bookListGroup.removeAllViews()

        var prevItem: View? = null
        for (index in 0..columnCount - 1){
            var inflate = LayoutInflater.from(context)
                .inflate(LayoutRes2.dynamic_booklist_item, null) as ViewGroup

            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            if (prevItem != null){
                params.leftMargin = itemGap
                params.addRule(RelativeLayout.RIGHT_OF,prevItem.id)
            }
            // Both the root view and the container carry the index as a tag. onClick reads the
            // container's tag to find which child was tapped.
            inflate.tag = index
            inflate.id = index + 1000

            params.width = itemWidth
            params.height = itemHeight

            inflate.layoutParams = params

            val bookItemHolder = BookItemHolder(inflate).apply {
                container.tag = index
                container.setOnClickListener(this@DyNovel1r2cBookList)
            }
            bookItemHolders.add(bookItemHolder)

            bookListGroup.addView(inflate)
            prevItem = inflate
        }
    }

    /**
     * The first call starts at a random index, and later calls step forward with wraparound. For
     * example, a start of 2 gives 2, 3, 0, 1, 2, so adjacent cards get different colours.
     */
    private fun getRandomResId() : Int {
        if (lastResIndex < 0){
            lastResIndex = Random().nextInt(bookBackgroundResIds.size)
            if (lastResIndex > bookBackgroundResIds.size - 1){
                lastResIndex = 0
            }
        }else{
            lastResIndex++
            if (lastResIndex > bookBackgroundResIds.size - 1){
                lastResIndex = 0
            }
        }
        return lastResIndex
    }

    private fun computeItemSize(){
        // The side paddings and one gap are removed from the screen width, and the rest is split
        // between the columns. For example, 1080 px with 60 + 60 padding and a 45 gap gives (1080
        // - 165) / 2 = 457.
        itemWidth = ((ScreenUtils.getScreenWidth() - sidePaddingStart - sidePaddingEnd - itemGap) / columnCount)
        // Continuing the example, 457 * 249 / 166 = 685 in integer division.
        itemHeight = (itemWidth * 249 / 166)     // 按 166:249 的宽高比计算高度
    }

    private fun initViews(){
        viewGroup = LayoutInflater.from(context).inflate(LayoutRes2.dynamic_book_list,this) as ViewGroup
        title = viewGroup.findViewById(ViewIds.dy_default_title)
        titleMore = viewGroup.findViewById(ViewIds.dy_title_more)
        titleMore.setOnClickListener(this)
        bookListGroup = viewGroup.findViewById(ViewIds.dy_default_content)
        buildBookItems()
    }

    private fun initDimensions(){
        // 设置横向的 padding
        ScreenUtils.dpToPxWithContext(context, 20F)
        sidePaddingStart = ScreenUtils.dpToPxWithContext(context, 20F)
        sidePaddingEnd = ScreenUtils.dpToPxWithContext(context, 20F)
        itemGap = ScreenUtils.dpToPxWithContext(context, 15F)
    }

    /**
     * Fills the first three novel titles. A slot with no novel, including when the list is null,
     * is set to an empty string so that old text is cleared.
     */
    private fun bindBookNames(bookItemHolder: BookItemHolder, novels: ArrayList<NovelsData>?) {
        val bookCount = novels?.size ?: 0
        bookItemHolder.bookName1.text = if (bookCount > 0) novels?.get(0)?.title else ""
        bookItemHolder.bookName2.text = if (bookCount > 1) novels?.get(1)?.title else ""
        bookItemHolder.bookName3.text = if (bookCount > 2) novels?.get(2)?.title else ""
    }

    // 赋值栏位标题
    private fun bindTitleBar() {
        title.text = viewData?.view?.title
        // The "more" button is shown only when the button text is non-empty.
        if (!TextUtils.isEmpty(viewData?.view?.button)) {
            titleMore.text = viewData?.view?.button
            titleMore.visibility = View.VISIBLE
        } else {
            titleMore.visibility = View.GONE
        }
    }

    private fun setBookList(children: ArrayList<DySubViewActionBase>) {
        val subViewActions = viewData?.children!!
        var index = 0

        // If there are fewer children than holders, the extra holders are skipped and keep
        // whatever they showed before.
        for (holder in bookItemHolders){
            if (index >= subViewActions.size) continue

            val subViewAction = children.get(index)
            holder.title.text = subViewAction.view?.description

            // A new background index is drawn on every bind. It is stored on the holder so that a
            // later click can pass the same index along.
            val resId = getRandomResId()
            holder.resId = resId
            holder.background.setImageResource(bookBackgroundResIds[resId])
            holder.background.setBorderRadiusInDP(4)
            holder.background.setCorner(3)

            holder.bookSize.text = "${subViewAction.view?.novels?.size}本书"

            bindBookNames(holder, subViewAction.view?.novels)
            index ++
        }
    }

    override fun updateBackground(theme: String) {
        super.updateBackground(theme)
        refreshTheme()
    }

    override fun getData(): DynamicViewData? {
        return viewData
    }

    /**
     * For each visible card, this stamps the child at the same index with its position as itemSeq
     * and with a "novel_list_<index>" pic. If children is null or shorter than the holders, the
     * exception is caught, and the children collected so far are returned.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val result = arrayListOf<DySubViewActionBase>()
        try {
            var index = 0
            for (item in bookItemHolders) {
                if (isViewVisible(item.itemView)){
                    viewData?.children!!.get(index).itemSeq = index
                    val subViewAction = viewData?.children!![index]
                    subViewAction.view?.pic = "novel_list_$index"
                    result.add(subViewAction)
                }
                index ++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun onClick(v: View?) {
        when(v?.id){
            ViewIds.dy_title_more -> {
                // A missing moduleId or tabKey is sent as an empty string.
                val moduleId = viewData?.moduleId ?: ""
                val buttonClickMsg = NovelButtonClickMsg(
                    this,
                    moduleId,
                    DynamicChildView.toJumpAction(viewData?.action),
                    viewData?.action?.params?.tabKey ?: ""
                )

                EventBus.getDefault().post(DynamicButtonClickEvent(buttonClickMsg))
            }

            ViewIds.book_list_layout -> {
                // The tag here is the container's index set in buildBookItems. A child missing at
                // that index ends the handling without posting.
                val index = v.tag as Int
                val dySubViewActionBase = viewData?.children?.getOrNull(index) ?: return

                DynamicChildView.toJumpAction(dySubViewActionBase.action).apply {
                    // Copies this card's background index onto the params of the jump action built
                    // from the child's action.
                    this.params?.resId = bookItemHolders[index].resId
                }

                val novelClickMsg = NovelClickMsg(
                    this,
                    viewData?.moduleId ?: "",
                    index,
                    dySubViewActionBase
                )
                EventBus.getDefault().post(DynamicViewClickEvent(novelClickMsg))
            }
        }
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.viewData = dynamicViewData
        // Empty is true when children is null or has size 0.
        val dataControl = (dynamicViewData?.children == null
                || (viewData?.children != null && viewData?.children?.size == 0))

        if (dataControl) {
            // With no children, the layout params from getGoneLayoutParams are applied and no
            // binding happens, so the title and cards keep their earlier content.
            layoutParams = getGoneLayoutParams()
        } else {
            layoutParams = getNormalLayoutParams()
            bindTitleBar()
            setBookList(viewData?.children!!)
        }
    }

    /**
     * Looks up the card's subviews once when the card is inflated. resId starts at 0 until
     * setBookList assigns an index into bookBackgroundResIds.
     */
    class BookItemHolder constructor(val itemView: View) {
        val title: TextView = itemView.findViewById(ViewIds.bool_list_title)
        val bookName1: TextView = itemView.findViewById(ViewIds.book_name_1)
        val bookName2: TextView = itemView.findViewById(ViewIds.book_name_2)
        val bookName3: TextView = itemView.findViewById(ViewIds.book_name_3)
        val background: RoundImageView = itemView.findViewById(ViewIds.booklist_backgorund)
        val bookSize: TextView = itemView.findViewById(ViewIds.book_size)
        var resId : Int = 0
        val container: ViewGroup = itemView.findViewById(ViewIds.book_list_layout)
    }
}

/*
 * A dynamic-view module that shows a title row with an optional button, followed by three item
 * slots stacked one below another in the default content container. The constructors inflate the
 * shared layout and then build the slots. setData stores the DynamicViewData. If the data has no
 * children, it collapses the module through gone layout params; otherwise it binds the title and
 * fills the slots in order. Each slot's tag holds its position, which onClick and
 * getVisiableChildList use to look up the matching child. Clicks on a slot or on the title button
 * are posted to the default EventBus.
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
import com.qq.ac.android.bean.NovelButtonClickMsg
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.VerticalListWithType
import app.dynamicview.DynamicChildView
import app.event2.DynamicButtonClickEvent
import app.event2.DynamicViewClickEvent
import app.image.ImageLoader2 as ImageLoader
import org.greenrobot.eventbus.EventBus
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds

class DyNovel3r1cHorizontal : ThemeRelativeLayout, View.OnClickListener, DynamicChildView {
    private lateinit var title: TextView
    private lateinit var titleMore: TextView
    private lateinit var dyDefaultContent: ViewGroup
    private var dynamicViewData: DynamicViewData? = null
    /**
     * spanCount * lineCount is the number of slots, 3 with these values. Both are read only by
     * addChildViews, so changing them after construction has no effect.
     */
    private var spanCount = 3
    private var lineCount = 1
    /**
     * This initializer runs after the superclass constructor, so context is already available
     * here.
     */
    private var itemWidth = ScreenUtils.dpToPxWithContext(context, 71.0f)
    /**
     * Slots are kept in creation order, so a slot's list position equals its tag and the index of
     * the child it shows.
     */
    private val childViews = arrayListOf<VerticalListWithType>()


    constructor(context: Context) : super(context) {
        // initView must run first, because addChildViews uses the lateinit dyDefaultContent that
        // initView assigns.
        initView()
        addChildViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        addChildViews()
    }

    private fun addChildViews() {
        dyDefaultContent.removeAllViews()
        var preView: VerticalListWithType? = null

        // The range is inclusive, so with 3 slots the indices are 0, 1 and 2.
        for (index in 0..spanCount * lineCount - 1) {

            val rl = VerticalListWithType(context)
            // Ids start at 1000, so the next slot's BELOW rule can point at this one.
            rl.id = index + 1000

            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            // The first slot has no anchor and sits at the top. Each later slot goes below the
            // previous one with 13dp above and below it, so the slots stack vertically.
            if (preView != null) {
                params.addRule(RelativeLayout.BELOW, preView.id)
                params.topMargin = ScreenUtils.dpToPxWithContext(context, 13.0f)
                params.bottomMargin = ScreenUtils.dpToPxWithContext(context, 13.0f)
            }

            rl.layoutParams = params
            rl.tag = index
            rl.setWidth(itemWidth)
            rl.setOnClickListener(this)
            dyDefaultContent.addView(rl)
            childViews.add(rl)

            // On the last slot the method returns early, since no later slot needs preView.
            if (index == spanCount * lineCount - 1) {
                return
            }

            preView = rl
        }

    }

    private fun initView() {
        val rootView =
            LayoutInflater.from(context).inflate(LayoutRes2.dynamic_view_default, this)

        title = rootView.findViewById(ViewIds.dy_default_title)
        titleMore = rootView.findViewById(ViewIds.dy_title_more)
        titleMore.setOnClickListener(this)
        dyDefaultContent = rootView.findViewById(ViewIds.dy_default_content)
    }

    private fun bindTitle() {
        title.text = dynamicViewData?.view?.title
        // Null or empty button text hides the title button entirely.
        if (!TextUtils.isEmpty(dynamicViewData?.view?.button)) {
            titleMore.text = dynamicViewData?.view?.button
            titleMore.visibility = View.VISIBLE
        } else {
            titleMore.visibility = View.GONE
        }
    }

    /**
     * Children beyond the number of slots are ignored; with fewer children, the remaining slots
     * are hidden.
     */
    private fun setChildViewData(children: ArrayList<DySubViewActionBase>) {
        var count = 0

        // Example with 3 slots and 2 children: slots 0 and 1 are filled and shown, and slot 2 is
        // set GONE.
        for (item in childViews) {
            if (count >= children.size) {
                item.visibility = View.GONE
                continue
            }

            // Visibility is reset on every pass, because a slot hidden by an earlier, shorter list
            // has to reappear.
            item.visibility = View.VISIBLE
            val child = children.get(count++)
            ImageLoader.getInstance().load(context, child.view?.pic, item.cover)
            item.setType(child.view?.tags)
            item.setTagMsg(child.view?.tag)
            item.setMsg(
                child.view?.title,
                child.view?.description,
                child.view?.tip
            )
        }
    }

    override fun onClick(v: View?) {
        if (v is VerticalListWithType) {
            // The tag matches the child position, because setChildViewData fills slots in order
            // starting from child 0.
            val index = v.tag as Int
            val child = dynamicViewData?.children?.get(index)

            val clickMsg = NovelClickMsg(
                this,
                dynamicViewData?.moduleId ?: "",
                index,
                child!!
            )
            EventBus.getDefault().post(
                DynamicViewClickEvent(
                    clickMsg
                )
            )
        }

        // This is checked on its own rather than as an else branch. The title button is not a
        // VerticalListWithType, so at most one branch matches.
        if (v?.id == ViewIds.dy_title_more) {
            val moduleId = dynamicViewData?.moduleId ?: ""
            // The jump action comes from the module-level action, and the tabKey comes from that
            // action's params, falling back to an empty string.
            val buttonAction = DynamicChildView.toJumpAction(
                dynamicViewData?.action
            )
            val novelButtonClickMsg = NovelButtonClickMsg(
                this,
                moduleId, buttonAction, dynamicViewData?.action?.params?.tabKey ?: ""
            )
            EventBus.getDefault()
                .post(
                    DynamicButtonClickEvent(
                        novelButtonClickMsg
                    )
                )
        }
    }

    override fun getData(): DynamicViewData? {
        return dynamicViewData
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.dynamicViewData = dynamicViewData
        val children = dynamicViewData.children

        // Null or empty children collapse the module and leave the title and slots as they were
        // last bound.
        if (children.isNullOrEmpty()) {
            this.layoutParams = getGoneLayoutParams()
        } else {
            this.layoutParams = getNormalLayoutParams()
            bindTitle()
            setChildViewData(children)
        }
    }

    /**
     * Slot position equals child index, and itemSeq is stamped with it. Slots without a child are
     * hidden and skipped; if the indexing throws, the exception is caught, and the items gathered
     * so far are returned.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val list = arrayListOf<DySubViewActionBase>()

        try {
            var index = 0
            for (child in childViews) {
                if (isViewVisible(child)) {
                    // index advances for every slot, hidden or not, so it stays equal to both the
                    // slot position and the child index.
                    dynamicViewData?.children!![index].itemSeq = index
                    list.add(dynamicViewData?.children!![index])
                }

                index++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }
}

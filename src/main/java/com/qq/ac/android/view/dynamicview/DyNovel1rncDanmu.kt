/*
 * Shows a module's children as a scrolling danmu (bullet comment) stream. setData turns each child
 * into a DanmuEntity whose id is the child's index. It installs a factory whose item callback uses
 * that id to find the child again and posts a click event on EventBus. Both constructors register
 * the view with EventBus, so pause, resume and clear events reach it on the main thread.
 * clearState releases the danmu view and unregisters it.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.danmu.DanmuView
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import app.danmu2.DanMuItemCallback
import app.danmu2.DanmuEntity
import app.danmu2.DanmuItem
import app.danmu2.DanmuItemFactory
import app.dynamicview.DynamicChildView
import app.event2.DynamicDanmuStateEvent
import app.event2.DynamicViewClearEvent
import app.event2.DynamicViewClickEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds

class DyNovel1rncDanmu : ThemeRelativeLayout, DynamicChildView {

    /**
     * Bound in initView, which both constructors run first, so every other method can use it.
     */
    private lateinit var danmuView: DanmuView
    /**
     * Module last passed to setData; the click callback reads its children and moduleId.
     */
    private var data: DynamicViewData? = null

    constructor(context: Context) : super(context) {
        initView()
        // Registration starts at construction, before any data is set, and lasts until clearState
        // unregisters.
        registerEventBus()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        registerEventBus()
    }

    private fun initView() {
        // Passing this as the root attaches the inflated layout directly to this layout.
        val rootView: View = LayoutInflater.from(context).inflate(LayoutRes2.dynamic_1rnc_danmu, this)
        danmuView = rootView.findViewById<View>(ViewIds.danmu_container) as DanmuView
    }

    /**
     * 弹幕点击事件
     */
    private val clickListener: DanMuItemCallback = object : DanMuItemCallback {
        override fun onItem(it: DanmuItem) {
            // it.id is the index given in setData, so a tap on the item with id 2 selects the
            // third child.
            val clickInfo = data?.children?.get(it.id)!!
            // A missing module id is sent as an empty string.
            val modelId: String = data?.moduleId ?: ""
            val msg = NovelClickMsg(this@DyNovel1rncDanmu, modelId, it.id, clickInfo)
            EventBus.getDefault().post(DynamicViewClickEvent(msg))
        }
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun clearState() {
        super.clearState()
        LogUtil.debug("DanMuConsumer", "onDestroyView release")
        danmuView.release()
        // After this, later state or clear events no longer reach this view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dynamicDanmuStateChange(event: DynamicDanmuStateEvent) {
        // Any event that is not a resume pauses the stream.
        if (event.isResume()) danmuView.resume()
        else danmuView.pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dynamicViewClear(event: DynamicViewClearEvent) {
        if (event.isClear()) clearState()
    }

    override fun getData(): DynamicViewData? {
        return data
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        // Returns the base class list as is, with no filtering by what is on screen.
        return super.getChildActionList()
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.data = dynamicViewData
        val viewAdapterData: ArrayList<DySubViewActionBase>? = dynamicViewData.children
        // Null or empty children collapse the view with gone layout params and leave the danmu
        // view untouched.
        if (viewAdapterData != null && viewAdapterData.size != 0) {
            layoutParams = getNormalLayoutParams()
            val danmuEntityList: ArrayList<DanmuEntity> = ArrayList(viewAdapterData.size)
            viewAdapterData.forEachIndexed { index, child ->
                val danmuEntity = DanmuEntity(index, child.view?.title)
                danmuEntityList.add(danmuEntity)
            }
            // Each setData call builds a new factory that carries the click listener.
            val factory = DanmuItemFactory(context)
            factory.setListener(clickListener)
            danmuView.setDanmuHelper(factory)
            danmuView.setData(danmuEntityList)
            // Started only after the helper and the data are in place.
            danmuView.start()
        } else {
            layoutParams = getGoneLayoutParams()
        }
    }

    fun setVisibility(visibility: Boolean) {
        // In Android layout params, -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
        val layoutParams: RecyclerView.LayoutParams = RecyclerView.LayoutParams(-2, -2)
        if (visibility) {
            layoutParams.height = -2
            layoutParams.width = -1
            // Shown means full width and wrapped height; hidden means zero size, so the list row
            // takes no space.
            setVisibility(VISIBLE)
        } else {
            setVisibility(GONE)
            layoutParams.height = 0
            layoutParams.width = 0
        }
        this.layoutParams = layoutParams
    }
}

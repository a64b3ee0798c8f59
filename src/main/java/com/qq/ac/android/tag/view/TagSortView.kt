package com.qq.ac.android.tag.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils

/**
 * 话题详情
 * 时间排序View
 **/
class TagSortView:RelativeLayout {
    /**
     * Starts as PUBLISH and changes only when a cursor animation reaches its end, so it lags
     * behind the tab the user just tapped.
     */
    private var state = TabState.PUBLISH
    private lateinit var cursor: View
    private lateinit var cursorParams:RelativeLayout.LayoutParams
    private lateinit var commentTab: TextView
    private lateinit var publishTab: TextView
    private lateinit var handler: Handler
    /**
     * Message codes for the handler below: 0 steps the cursor toward the comment tab and 1 steps
     * it toward the publish tab.
     */
    private var commentMsg = 0
    private val publishMsg = 1
    /**
     * The cursor's left-margin endpoints in pixels: commentOffset sits under the comment tab and
     * publishOffset under the publish tab.
     */
    private val commentOffset = ScreenUtils.dpToPx(44.5f)
    private val publishOffset = ScreenUtils.dpToPx(1.5f)

    private var tabClickListener: TabClickListener? = null
    private var stateListener: OnTabStateChangedListener? = null

    constructor(context: Context):super(context)
    constructor(context: Context,attrs: AttributeSet?):super(context,attrs)

    init {
        state = TabState.PUBLISH
        LayoutInflater.from(context).inflate(LayoutRes2.layout_tag_sort_view,this)
        commentTab = findViewById(ViewIds.tab_comment)
        publishTab = findViewById(ViewIds.tab_publish)
        cursor = findViewById<View>(ViewIds.cursor)
        cursorParams = cursor.layoutParams as RelativeLayout.LayoutParams

        // A tap is ignored while a step is still queued or when this tab is already selected;
        // otherwise the click listener is told first and the animation starts after it.
        commentTab.setOnClickListener {

            if(hasPendingMessage()){
                return@setOnClickListener
            }
            if(isCommentState()){
                return@setOnClickListener
            }


            tabClickListener?.onCommentSelected()

            handler.sendEmptyMessage(commentMsg)
        }

        publishTab.setOnClickListener {
            if(hasPendingMessage()){
                return@setOnClickListener
            }
            if(isPublishState()){
                return@setOnClickListener
            }

            tabClickListener?.onPublishSelected()
            handler.sendEmptyMessage(publishMsg)
        }

        // The handler is assigned after the click listeners, which is fine because they only read
        // it on a later tap; the no-argument Handler uses the looper of the thread running init.
        handler = object: Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when(msg.what){
                    publishMsg ->{
                        // Each step moves the cursor 4 dp left, every 16 ms. Going from 44.5 dp to
                        // 1.5 dp covers 43 dp, which takes about eleven steps, or roughly 176 ms.
                        cursorParams.leftMargin -= ScreenUtils.dpToPx(4.0f)
                        cursor.layoutParams = cursorParams
                        // Once the margin passes the end it is clamped there, the state is
                        // updated, listeners are notified and the tab colours are swapped.
                        // Returning without re-posting ends the loop.
                        if(cursorParams.leftMargin <= publishOffset){
                            cursorParams.leftMargin = publishOffset
                            state = TabState.PUBLISH
                            stateListener?.onTabStateChanged(state)
                            commentTab.setTextColor(ContextCompat.getColor(context,ColorRes2.text_color_c_default))
                            publishTab.setTextColor(ContextCompat.getColor(context,ColorRes2.text_color_3_default))
                            return
                        }
                        // Re-posting keeps a message queued between steps, which is what
                        // hasPendingMessage detects to block taps mid-animation.
                        sendEmptyMessageDelayed(publishMsg,16L)
                    }
                    commentMsg->{
                        // This mirrors the publish branch, moving the cursor 4 dp right until it
                        // reaches commentOffset.
                        cursorParams.leftMargin += ScreenUtils.dpToPx(4.0f)
                        cursor.layoutParams = cursorParams
                        if(cursorParams.leftMargin >= commentOffset){
                            cursorParams.leftMargin = commentOffset
                            state = TabState.COMMENT
                            stateListener?.onTabStateChanged(state)
                            commentTab.setTextColor(ContextCompat.getColor(context,ColorRes2.text_color_3_default))
                            publishTab.setTextColor(ContextCompat.getColor(context,ColorRes2.text_color_c_default))
                            return
                        }
                        sendEmptyMessageDelayed(commentMsg,16L)
                    }
                }
            }
        }
    }

    private fun isCommentState(): Boolean{
        return state == TabState.COMMENT
    }

    private fun isPublishState():Boolean{
        return state == TabState.PUBLISH
    }

    /**
     * This is true only while an animation step is waiting in the queue.
     */
    private fun hasPendingMessage():Boolean{
        return handler.hasMessages(commentMsg) || handler.hasMessages(publishMsg)
    }


    /**
     * Returns this so that setup calls can be chained.
     */
    fun setTabClickListener(tabClickListener: TabClickListener?):TagSortView{
        this.tabClickListener = tabClickListener
        return this
    }

    /**
     * The new listener immediately receives the current state, so it starts out in sync without
     * waiting for a tap.
     */
    fun setOnTabStataChangedListener(tabStateChangedListener: OnTabStateChangedListener){
        this.stateListener = tabStateChangedListener
        this.stateListener?.onTabStateChanged(state)
    }

    public interface OnTabStateChangedListener{
        fun onTabStateChanged(state: TabState)
    }

    enum class TabState{
        PUBLISH,COMMENT
    }

    interface TabClickListener{
        fun onPublishSelected()           //最新
        fun onCommentSelected()           //评论
    }



}

/*
 * Renders a small user-center card for the dynamic view framework, with a title and an optional
 * red dot. setData stores the data, fills the title, decides whether the dot shows, and installs a
 * click listener. Clicks reach the host only after setIView has supplied an IUserCenter, and they
 * pass along this view, the module id and a ButtonsData built from the title and action.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.community.message.MessageNoticeManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.interfacev.IUserCenter
import com.qq.ac.android.view.interfacev.IView
import com.qq.ac.android.view.themeview.ThemeTextView

class CustomUserCard1rNcSmall: RelativeLayout, DynamicViewBase {
    constructor(context: Context): super(context) {
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initViews()
    }

    private var titleView: ThemeTextView? = null
    private var redPointView: TextView? = null

    override fun getData() = data

    /**
     * Reports no visible children, so this card exposes no sub-views for tracking.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        return arrayListOf<DySubViewActionBase>()
    }

    private var data: DynamicViewData? = null
    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_user_small_card, this)
        titleView = findViewById(R.id.title)
        redPointView = findViewById(R.id.red_point)
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.data = dynamicViewData
        if (dynamicViewData.view != null) {
            titleView?.let {
                // A missing title shows as an empty string, not "null".
                val data = data?.view?.title ?: ""
                it.text = data
            }
        }

        // Either check alone is enough to show the dot, and otherwise it is hidden so that a
        // reused view does not keep an old dot.
        if (MessageNoticeManager.INSTANCE.hasRedPoint() || MessageNoticeManager.INSTANCE.getRedPointType() == 1) {
            showRedPoint()
        } else {
            redPointView?.visibility = View.GONE
        }

        val title = data?.view?.title ?: ""
        val action = data?.action ?: null
        // The first field is left empty, and the title and the possibly null action travel to the
        // click handler.
        val button = ButtonsData("", title, action)
        setOnClickListener(OnButtonClickListener(button))
    }

    fun showRedPoint() {
        redPointView?.visibility = View.VISIBLE
        // The layout must give red_point RelativeLayout params, or this cast throws.
        val layoutParams = redPointView?.layoutParams as RelativeLayout.LayoutParams
        redPointView?.text = ""
        // Clears the text and shrinks the badge to a plain 6 by 6 dp dot.
        layoutParams.width = ScreenUtils.dpToPx(6f)
        layoutParams.height = ScreenUtils.dpToPx(6f)
        redPointView?.layoutParams = layoutParams
    }

    override fun setIView(iView: IView) {
        // Any other IView type is ignored, leaving clicks without a receiver.
        if (iView is IUserCenter) {
            userCenter = iView
        }
    }

    private var userCenter: IUserCenter? = null

    inner class OnButtonClickListener(private val buttonsData: ButtonsData?): View.OnClickListener {
        override fun onClick(v: View?) {
            if (buttonsData == null) {
                return
            }
            // A missing module id is sent as an empty string, and nothing happens while userCenter
            // is unset.
            userCenter?.onButtonClick(this@CustomUserCard1rNcSmall, data?.module_id ?: "", buttonsData)
        }
    }
}

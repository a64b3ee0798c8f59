package com.qq.ac.android.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import message.MessageManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.interfacev.IUserCenter
import com.qq.ac.android.view.interfacev.IView
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * Small user-center card that shows a title and a message dot, and hands clicks to the host.
 */
class CustomUserCard1rNcSmall : RelativeLayout, DynamicViewBase {
    private var titleView: ThemeTextView? = null
    private var redPoint: TextView? = null
    private var data: DynamicViewData? = null
    private var userCenter: IUserCenter? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_user_small_card, this)
        titleView = findViewById(R.id.title) as ThemeTextView
        redPoint = findViewById(R.id.red_point) as TextView
    }

    private fun showRedPoint() {
        val layoutParams = redPoint?.getLayoutParams() as LayoutParams
        // 需要动态的去设置
        redPoint?.visibility = View.VISIBLE
        // The text is cleared and the size fixed at 6dp so the badge is a bare dot, not a count.
        redPoint?.setText("")
        layoutParams.width = ScreenUtils.dpToPx(6f)
        layoutParams.height = ScreenUtils.dpToPx(6f)
        redPoint?.setLayoutParams(layoutParams)
    }

    override fun getData(): DynamicViewData? {
        return data
    }

    override fun setData(data: DynamicViewData) {
        this.data = data
        data.view?.let {
            titleView?.text = data?.view?.title ?: ""
        }

        // GONE rather than INVISIBLE, so the hidden dot takes no space.
        if (MessageManager.hasUnread() || MessageManager.getSystemUnreadState() == 1) {
            showRedPoint()
        } else {
            redPoint?.visibility = View.GONE
        }

        // The listener is rebuilt on each setData, so clicks carry the latest title and action.
        val buttonsData = ButtonsData("", data?.view?.title ?: "", "", data?.action, 0)
        this.setOnClickListener(OnButtonClickListener(buttonsData))
    }

    override fun setIView(iView: IView) {
        // Hosts that aren't IUserCenter are ignored, which leaves clicks inert.
        if (iView is IUserCenter) {
            userCenter = iView
        }
    }

    private inner class OnButtonClickListener internal constructor(private var buttonsData: ButtonsData?) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Nothing happens until setIView has supplied an IUserCenter.
            if (buttonsData != null && userCenter != null) {
                userCenter?.showButtons(this@CustomUserCard1rNcSmall, data?.moduleId ?: "", buttonsData!!)
            }
        }

    }

    override fun onDestroyView() {
    }

    /**
     * This card exposes no child items for tracking.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        return ArrayList()
    }

}

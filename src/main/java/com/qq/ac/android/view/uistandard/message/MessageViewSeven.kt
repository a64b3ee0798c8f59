/*
 * Binds a DynamicViewData into the message_type_seven layout: an icon and a picture with rounded
 * corners, both loaded through ImageLoader, the description, tip and decoration texts, and an
 * arrow. initView caches the views, and bindData casts its argument and delegates to
 * bindSevenData. The row, the title and the content each get their own PresenterClickListener
 * carrying the same data and position.
 */
package com.qq.ac.android.view.uistandard.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class MessageViewSeven(context: Context): MessageCommonView(context)  {

    private var icon: ImageView? = null
    private var contentPic : RoundImageView? = null
    private var content: TextView? = null
    private var title: TextView? = null
    private var time: TextView? = null
    private var arrow: ImageView? = null

    override fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes2.message_type_seven, this)
        icon = findViewById(ViewIds.msg_icon)
        contentPic = findViewById(ViewIds.msg_content_pic)
        content = findViewById(ViewIds.msg_content)
        title = findViewById(ViewIds.msg_title)
        time = findViewById(ViewIds.msg_time)
        msgLine = findViewById(ViewIds.bottom_line)
        arrow = findViewById(ViewIds.msg_arrow)
    }

    override fun bindData(data: Any?, position: Int?) {
        bindSevenData(data as DynamicViewData?, position)
    }

    fun bindSevenData(data: DynamicViewData?, position: Int?) {
        val subViewData = data?.view
        // The corner radius of 4 dp is applied on every bind, before the picture is loaded into
        // the view.
        contentPic?.setBorderRadiusInDP(4)
        // Both loads run even when data is null, in which case the source passed to ImageLoader is
        // null.
        ImageLoader.getInstance().load(context, subViewData?.icon, icon)
        ImageLoader.getInstance().load(context, subViewData?.pic, contentPic)
        content?.text = subViewData?.description
        time?.text = subViewData?.tip
        title?.text = subViewData?.decoration
        // A missing action or name becomes "", so only an action named exactly "default" hides the
        // arrow; a null action, for example, shows it.
        val action = data?.action?.name ?: ""
        if (action == "default") {
            arrow?.visibility = View.GONE
        } else {
            arrow?.visibility = View.VISIBLE
        }
        // Null data attaches no listeners, so any listeners set by an earlier bind stay in place.
        if (data != null) {
            setOnClickListener(PresenterClickListener(mPresenter, ViewBindData(data, position)))
            title?.setOnClickListener(PresenterClickListener(mPresenter, ViewBindData(data, position)))
            content?.setOnClickListener(PresenterClickListener(mPresenter, ViewBindData(data, position)))
        }
    }

}

package com.qq.ac.android.view.uistandard.message

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * Message row with an icon loaded as a bitmap, an optional title, content and time.
 */
class MessageViewSix(context: Context): MessageCommonView(context)  {

    private var icon: ImageView? = null
    private var title: TextView? = null
    private var content: TextView? = null
    private var time: TextView? = null
    private var iconUrl: Any? = null

    override fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes2.message_type_six, this)
        icon = findViewById(ViewIds.msg_icon)
        title = findViewById(ViewIds.msg_title)
        content = findViewById(ViewIds.msg_content)
        time = findViewById(ViewIds.msg_time)
        msgLine = findViewById(ViewIds.bottom_line)
    }

    override fun bindData(data: Any?, position: Int?) {
        bindSixData(data as DynamicViewData?, position)
    }


    fun bindSixData(data: DynamicViewData?, position: Int?) {
        val subViewData = data?.view
        // The icon is cleared first and the bitmap is set when the callback fires, but only if the
        // row is still bound to the same icon. On error the icon stays cleared.
        val requestUrl = subViewData?.icon
        iconUrl = requestUrl
        icon?.setImageBitmap(null)
        ImageLoader.getInstance().loadBitmapCallback(context, requestUrl, object : BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?) {
                if (iconUrl == requestUrl) {
                    icon?.setImageBitmap(bitmap)
                }
            }

            override fun onError(url: String?) {
            }
        })

        // An empty or null title hides the title view. Otherwise the view is shown and the text is set.
        if (StringFormatUtils.isEmptyOrNull(subViewData?.title)) {
            title?.visibility = View.GONE
        } else {
            title?.visibility = View.VISIBLE
            title?.text = subViewData?.title
        }
        content?.text = subViewData?.description
        time?.text = subViewData?.tip
        // The content text gets its own listener so taps on it reach the presenter like taps on
        // the row.
        if(data != null){
            content?.setOnClickListener(PresenterClickListener(mPresenter, ViewBindData(data, position)))
            setOnClickListener(PresenterClickListener(mPresenter, ViewBindData(data, position)))
        }
    }
}

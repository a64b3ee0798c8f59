/*
 * Header counterpart of the reader footer. It inflates layout_comic_read_header into itself and
 * caches the R.id.msg text view. Each setter overwrites that text with a fixed message for
 * nothing-earlier, loading or pay-to-read.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.ac.android.R

class ComicReadHeader : RelativeLayout {
    /**
     * If R.id.msg is absent this stays null, and the setters silently skip the update.
     */
    private var messageView: TextView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_comic_read_header, this)
        messageView = findViewById(R.id.msg)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_comic_read_header, this)
        messageView = findViewById(R.id.msg)
    }

    fun setNoPre() {
        messageView?.text = "前面没有了"
    }

    fun setLoading() {
        messageView?.text = "正在加载..."
    }

    fun setNeedPay() {
        messageView?.text = "支付后观看"
    }
}

/*
 * Footer view for the comic reader. Each constructor inflates layout_comic_read_footer into itself
 * and keeps its R.id.msg text view. Each setter then replaces that single text with a fixed
 * message for the already-last, loading or pay-to-read state.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.ac.android.R

class ComicReadFooter : RelativeLayout {
    /**
     * Stays null if the layout has no R.id.msg, and the safe calls then make every setter do
     * nothing.
     */
    private var messageView: TextView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_comic_read_footer, this)
        messageView = findViewById(R.id.msg)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_comic_read_footer, this)
        messageView = findViewById(R.id.msg)
    }

    fun setNoNext() {
        messageView?.text = context.getString(R.string.already_last)
    }

    fun setLoading() {
        messageView?.text = "正在加载..."
    }

    fun setNeedPay() {
        messageView?.text = "支付后观看"
    }

}

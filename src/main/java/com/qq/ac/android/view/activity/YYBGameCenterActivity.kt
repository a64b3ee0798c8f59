/*
 * Shows a YYBGameCenterView filling the webview container, taking the url and action-bar title
 * from intent extras. The back button first asks the view's browser to go back and finishes the
 * activity only when it cannot.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.qq.ac.android.R
import com.qq.ac.android.AppResources
import com.qq.ac.android.view.YYBGameCenterView
import com.qq.ac.android.view.uistandard.text.T17TextView

class YYBGameCenterActivity : BaseActionBarActivity() {
    private var webviewContainer: RelativeLayout? = null
    private var eventUrl: String? = null
    private var eventTitle: String? = null
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tm_download)
        eventUrl = intent.getStringExtra("STR_MSG_EVENT_URL")
        eventTitle = intent.getStringExtra("STR_MSG_EVENT_TITLE")
        webviewContainer = findViewById(R.id.webview_container)
        // The activity itself is the context, which the view needs because it finishes its host if
        // SDK init fails.
        val view=YYBGameCenterView(eventUrl,this)
        webviewContainer?.addView(view, 0)
        //设置返回按钮
        val btnBack = activity.findViewById<LinearLayout>(AppResources.id.btn_actionbar_back)
        btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // handleBack is false both before the browser exists and when it has no page to go
                // back to.
                if (!view.handleBack()) {
                    finish()
                }
            }
        })
        //显示标题
        if (eventTitle == null) {
            // Fallback title used when the intent has no title extra.
            eventTitle = "漫画世界"
        }
        val title = activity.findViewById<T17TextView>(AppResources.id.tv_actionbar_title)
        title.text = eventTitle
    }

    override val reportPageId: String get() {
        return "YYBGameCenterPage"
    }
}

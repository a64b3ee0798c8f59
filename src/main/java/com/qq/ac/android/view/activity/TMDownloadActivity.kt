/*
 * Hosts a download view for the URL passed in the launching intent. The view is added at index 0
 * of the container, and the action bar title comes from the intent or falls back to a fixed
 * default.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.qq.ac.android.ActionBarIds
import com.qq.ac.android.R
import com.qq.ac.android.view.TmDownloadView
import com.qq.ac.android.view.uistandard.text.T17TextView

class TMDownloadActivity : BaseActionBarActivity() {

    private var url: String? = null
    private var title: String? = null
    private var container:RelativeLayout?=null



    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tm_download)

        // Both extras may be absent, which leaves these fields null.
        url = intent.getStringExtra("STR_MSG_EVENT_URL")
        title = intent.getStringExtra("STR_MSG_EVENT_TITLE")

        container = findViewById(R.id.webview_container)


        // The URL is passed through unchecked, even when the extra was missing.
        val browser = TmDownloadView(url,this)
        container?.addView(browser, 0)

        // Back first navigates inside the download view, closing only when it cannot go back
        activity.findViewById<LinearLayout>(ActionBarIds.ViewIds.btn_actionbar_back)
                .setOnClickListener({
                    if (!browser.goBack()) {
                        finish()
                    }
                })


        // The default title is used only when the intent carries no title extra.
        if (title == null) {
            title = "腾讯动漫"
        }
        activity.findViewById<T17TextView>(ActionBarIds.ViewIds.tv_actionbar_title).setText(title)
    }

}

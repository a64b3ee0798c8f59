/*
 * Shows the about screen: it fills in the about text in bold, prints the app version after a fixed
 * prefix, and closes when the action bar back control is tapped.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.view.uistandard.text.T13TextView

class AboutVersionActivity : BaseActionBarActivity()
{
    override fun initContent(bundle: Bundle?)
    {
        setContentView(R.layout.activity_about_version)
        val tencent = findViewById<View>(R.id.about_tencent) as TextView
        val version = activity.findViewById<T13TextView>(R.id.about_version)
        tencent.setText(R.string.about_tencent)
        // Bold is faked on the paint, so the text renders bold without a change of typeface.
        tencent.paint.isFakeBoldText = true
        version.text = "示例漫画 " + DeviceManager.getInstance().versionName
        activity.findViewById<LinearLayout>(R.id.btn_actionbar_back).setOnClickListener{ finish() }
    }
}

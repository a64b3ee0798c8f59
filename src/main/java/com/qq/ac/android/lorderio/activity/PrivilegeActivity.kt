/*
 * Shows a list of privileges handed over by the caller. start packs an ArrayList of Privilege into
 * the launch Intent under the "privileges" key. onNewCreate inflates the layout, reads that same
 * extra back and, when it holds entries, adds a PrivilegeListView filled with them to the content
 * frame. The back icon closes the screen, and each user interaction is reported to
 * SilentCallMonitor before normal handling.
 */
package com.qq.ac.android.lorderio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.lorderio.bean.Privilege
import com.qq.ac.android.lorderio.view.PrivilegeListView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class PrivilegeActivity : BaseActionBarActivity() {

    private var backButton: ImageView? = null
    private var contentLayout: FrameLayout?= null

    companion object {
        fun start(context: Context, privileges: ArrayList<Privilege>) {
            val intent = Intent(context, PrivilegeActivity::class.java)
            // The list travels as a Serializable extra, so every Privilege element must be
            // serializable; onNewCreate reads it back under this exact key.
            intent.putExtra("privileges", privileges)
            context.startActivity(intent)
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_privilege)

        backButton = findViewById(ViewIds.iv_back)
        contentLayout = findViewById(ViewIds.fl_privilege_content)

        backButton?.setOnClickListener { onBackClicked(it) }

        // A missing extra, or one of another type, becomes null through the safe cast. A null or
        // empty list then returns early and leaves the content frame blank.
        val privileges = intent.getSerializableExtra("privileges") as? ArrayList<Privilege>
        if (privileges.isNullOrEmpty()) {
            return
        }

        val tsetView = PrivilegeListView(this)
        tsetView.setData(privileges)
        contentLayout?.addView(tsetView)
    }

    /** 返回按钮点击 */
    private fun onBackClicked(v: View) {
        finish()
    }

    override val reportPageId: String get() {
        return "PrivilegePage"
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}

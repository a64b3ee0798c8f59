/*
 * Screen that lists the messages collected in ToastHelper, one row each, through an ArrayAdapter.
 * Its clear button empties the shared list and closes the screen.
 */
package com.qq.ac.android.apm.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import app.monitor3.LayoutIds
import app.monitor3.ResourceIds
import com.qq.ac.android.apm.ToastHelper
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class LeakListActivity : Activity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(app.monitor3.LayoutIds.activity_leak_list)
        val leakListView: ListView = findViewById(ResourceIds.list)
        // Copies the messages, so the rows are a snapshot taken in onCreate and later additions do
        // not appear until the screen is reopened.
        val leakListData = ArrayList<String>()
        leakListData.addAll(ToastHelper.getMessages())
        val adapter = ArrayAdapter(this, LayoutIds.item_leak_list, ResourceIds.text, leakListData)
        leakListView.adapter = adapter

        val clearBtn: View = findViewById(ResourceIds.clear)
        clearBtn.setOnClickListener {
            ToastHelper.clearMessages()
            finish()
        }
    }

    /**
     * Each user interaction is reported to SilentCallMonitor before the default handling runs.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}

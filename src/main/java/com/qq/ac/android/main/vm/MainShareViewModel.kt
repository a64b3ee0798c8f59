/*
 * Keeps one lazily built NodeChain of dialog nodes for MainActivity inside a ViewModel, so the
 * chain lasts across configuration changes. Nodes are appended to it and dispatch() is run on it.
 * releasePopDialog clears the chain and drops it, so the next call builds a fresh one.
 */
package com.qq.ac.android.main.vm

import androidx.lifecycle.ViewModel
import app.dialog.ChainNode
import app.dialog.NodeChain
import app.dialog.VersionUpdateDialogNode
import app.log.LogsManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.view.fragment.dialog.TeenModePromptDialog

class MainShareViewModel : ViewModel() {
    private var popup: NodeChain?=null
    /**
     * The first call creates the chain with this node alone; later calls append the node and log
     * it. No dispatch happens here.
     */
    fun showPopDialog(activity: MainActivity, node: ChainNode) {
        if(popup==null){
            popup = NodeChain.Factory.create(activity).add(node)
        }else{
            LogsManager.error("MainShareViewModel","添加弹窗：startPopDialog = ${node}")
            popup?.add(node)
        }
    }

    fun releasePopDialog(){
        popup?.clear()
        popup=null
    }

    fun hidePopDialog(){
        popup?.dispatch()
    }

    /**
     * Seeds a new chain with the teen-mode prompt and then the version-update node, in that order.
     * If a chain already exists, neither node is added and only dispatch runs.
     */
    fun initPopDialog(activity: MainActivity){
        if(popup==null){
            popup = NodeChain.Factory.create(activity)
                .add(TeenModePromptDialog(activity, activity))
                .add(VersionUpdateDialogNode(activity))
        }
        popup?.dispatch()
    }
}

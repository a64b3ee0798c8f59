/*
 * Shows the tag search screen by hosting a navigation graph: it sets the layout, finds the nav
 * host fragment's controller, installs the tag search graph with an empty argument bundle, then
 * paints the window background white.
 */
package com.qq.ac.android.community.search

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.NavGraphResources
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.activity.BaseTouchHideKeyBoardActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class TagSearchActivity : BaseTouchHideKeyBoardActivity() {

    lateinit var navController : NavController

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_tag_search)
        // Must come after setContentView. The lookup searches the content view for the host
        // fragment's view and throws if that view is not there.
        navController = Navigation.findNavController(this, ViewIds.nav_host_fragment)
        val navGraph = navController.navInflater.inflate(NavGraphResources.nav_graph_tag_search)
        val data = Bundle()

        navController.setGraph(navGraph, data)
        window.decorView.setBackgroundColor(resources.getColor(ColorRes2.white))
    }

    override val reportPageId: String get() {
        return ""
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun onUserInteraction() {
        // Reports every touch or key event to the monitor before the base activity handles it.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

}

package com.qq.ac.android.community.live.data

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

/**
 * The live home page: its banner, follow, recommend, rank and live modules, each a module with
 * its cards as children. A module the server leaves out stays null and is not shown.
 */
data class LiveHomePageData(
    var bannerViewAction: DySubViewActionBase? = null,
    var followViewAction: DySubViewActionBase? = null,
    var recommendViewAction: DySubViewActionBase? = null,
    var rankViewAction: DySubViewActionBase? = null,
    var liveViewAction: DySubViewActionBase? = null
)

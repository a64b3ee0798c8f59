package com.qq.ac.android.library.manager

import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.library.manager.hometag.NormalHomeTag

/**
 * The interests offered by the first-run tag choice (HomeTagSelectActivity): the home page's channel
 * tags, the fixed left ones aside. The ids chosen are what NormalHomeTag reads back as the reader's
 * tabs (SharedPreferencesUtil.getInterfaceId) to put those channels first.
 */
object InterestTagManager {

    @JvmStatic
    fun getInterestTags(): ArrayList<HomeTagBean> = NormalHomeTag.normalTags ?: NormalHomeTag.INSTANCE.defaultTags
}

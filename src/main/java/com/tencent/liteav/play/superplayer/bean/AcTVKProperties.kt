/*
 * Each setter passes its value, possibly null, to the inherited put under a fixed key; the class
 * is open for subclasses.
 */
package com.tencent.liteav.play.superplayer.bean

import com.tencent.qqlive.tvkplayer.api.TVKProperties

/**
 * Ac 添加 tvk 服务 lib 所需信息（pageid 和 refModId）
 */
open class AcTVKProperties : TVKProperties() {
    fun setPageId(pageId: String?) {
        put("page_id", pageId)
    }

    fun setRefModId(refModId: String?) {
        put("ref_mod_id", refModId)
    }

    fun setRefPageId(pageId: String?) {
        put("ref_page_id", pageId)
    }
}

package com.qq.ac.android.evrovik.vclubprivilege

/**
 * The privilege purchase's data: the read tip the delegate stores for the bought chapter.
 */
class BuyChapterByPrivilegeResponse {
    var tip: String? = null
}

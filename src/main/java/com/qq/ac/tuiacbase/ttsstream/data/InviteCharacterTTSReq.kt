/*
 * Request body naming a character and message text; type defaults to 1.
 */
package com.qq.ac.tuiacbase.ttsstream.data

import com.qq.ac.android.bean.BaseBean

data class InviteCharacterTTSReq(
    val type: Int = 1,
    val characterId: String? = null,
    val msgText: String? = null
) : BaseBean()

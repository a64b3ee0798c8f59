/*
 * Serializable record bundling a comic, chapter id, picture, title, jump info and text fields; all
 * are nullable and default to null except img_id, which defaults to 0.
 */
package com.qq.ac.android.newreadtest.bean

import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.JumpType

import java.io.Serializable

data class Sticker(
        var comic: Comic? = null,
        var chapter_id: String? = null,
        var img_id: Int = 0,
        var pic_url: String? = null,
        var title: String? = null,
        var jump_info: JumpType? = null,
        var desc: String? = null,
        var keyword: String? = null
) : Serializable

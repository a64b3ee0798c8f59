/*
 * Wraps the draft summaries; the list stays null when the key is absent.
 */
package com.qq.ac.android.community.draft.bean

import java.io.Serializable

data class DraftBriefResponse(
    val list:ArrayList<DraftBriefData>?
):Serializable

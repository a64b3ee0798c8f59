/*
 * Gson fills topUserAvatar from the JSON key top_user_avatar, and the list may be null.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class ComicRewardRank(@SerializedName("top_user_avatar") val topUserAvatar: ArrayList<String>?): Serializable

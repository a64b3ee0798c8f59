/*
 * Payload holding a nullable topic_publish list of TagDetail, used by TagRecommendsResponse.
 */
package com.qq.ac.android.publish.tag.viewmodel.bean

import java.util.ArrayList

data class TagRecommendsData(
    var topic_publish: ArrayList<TagDetail>?
)

/*
 * Payload holding a nullable base_info_map list of TagDetail, used by TagBaseInfoMapResponse.
 */
package com.qq.ac.android.publish.tag.viewmodel.bean

import java.util.ArrayList

data class TagBaseInfoMapData(
    var base_info_map: ArrayList<TagDetail>?
)

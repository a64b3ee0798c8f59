/*
 * Wraps one ContainerTitleBean from a search response as a single ListItem entry.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.httpresponse.SearchResultResponse

data class ResultContainerTitle(var titleItem: SearchResultResponse.ContainerTitleBean) : ListItem()

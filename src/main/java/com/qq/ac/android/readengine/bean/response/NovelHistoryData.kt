/*
 * Pairs one page of NovelHistory entries with the paging fields inherited from PagingData.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.PagingData
import com.qq.ac.android.readengine.bean.NovelHistory
import java.util.ArrayList

data class NovelHistoryData(var list: ArrayList<NovelHistory>?) : PagingData()

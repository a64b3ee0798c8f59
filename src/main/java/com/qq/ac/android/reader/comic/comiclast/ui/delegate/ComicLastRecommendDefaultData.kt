/*
 * Wraps a list of DySubViewActionBase entries as a single ListItem, with no equals override here.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ComicLastRecommendDefaultData(
    val recommendList: List<DySubViewActionBase>
) : ListItem()

/*
 * Fieldless list item; TagSortDelegate binds it without reading any data.
 */
package com.qq.ac.android.tag.delegate.data

import com.qq.ac.android.bean.ListItem

class TagSortData : ListItem()

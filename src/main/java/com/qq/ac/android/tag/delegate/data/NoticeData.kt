/*
 * List item that only holds a list of Topic objects.
 */
package com.qq.ac.android.tag.delegate.data

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.Topic

class NoticeData(val list: List<Topic>) : ListItem()

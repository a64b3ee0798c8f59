/*
 * Holds the nullable list of jump actions carried in a response.
 */
package com.qq.ac.android.view.activity.debug.viewmodel.bean

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class PubJumpData(
    var children: ArrayList<DySubViewActionBase>?
)

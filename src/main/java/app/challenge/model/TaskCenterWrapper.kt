/*
 * Wraps one DySubViewActionBase value in an immutable data class with value-based equality.
 */
package app.challenge.model

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class TaskCenterWrapper(val data: DySubViewActionBase)

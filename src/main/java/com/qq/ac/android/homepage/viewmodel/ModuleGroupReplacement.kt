package com.qq.ac.android.homepage.viewmodel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

object ModuleGroupReplacement {
    /**
     * 根据 moduleGroupId 将 [incoming] 中的模块替换到 [current] 中原占位组的位置。
     * - 只有当 current 中存在该 moduleGroupId，并且 incoming 中的模块都属于该 moduleGroupId 时才执行替换。
     * - 替换动作：从 current 中移除具有该 moduleGroupId 的所有模块，然后在该组第一次出现的位置插入 incoming 的副本。
     * @return 是否发生了替换
     */
    fun replaceGroup(current: MutableList<DynamicViewData>, incoming: List<DynamicViewData>, groupId: String): Boolean {
        // 查找 current 中该分组的第一次出现位置
        val insertIndex = current.indexOfFirst { it.moduleGroupId == groupId }
        // An empty groupId never replaces anything, even if modules carry an empty group id.
        if (groupId.isEmpty() || insertIndex < 0 || incoming.isEmpty()) return false

        // 若 incoming 中有不属于该分组的模块则不替换
        val containsOtherGroup =
            incoming.any { it.moduleGroupId != groupId }
        if (containsOtherGroup) return false

        // Copied before current is changed.
        val toInsert = incoming.toList()
        // 移除 current 中该分组的所有模块
        current.removeAll { it.moduleGroupId == groupId }
        // 在该分组的第一次出现位置插入 incoming 的模块
        current.addAll(insertIndex, toInsert)
        return true
    }
}

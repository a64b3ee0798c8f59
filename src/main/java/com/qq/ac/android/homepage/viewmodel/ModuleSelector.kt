package com.qq.ac.android.homepage.viewmodel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

object ModuleSelector {
    /**
     * 从当前模块列表中选择一个可替换的目标模块：
     * - 选取 style == display_none、slots 与 slotsFlag 均不为空
     * - 按 moduleGroupId（为空时用 slots）分组，同组的多个模块使用最后一个
     * - 遇到 slotsFlag == "no_feeds" 或 moduleId == "no_feeds" 的模块时，移除该组此前选中的模块
     * 返回最终的一个目标模块（若无则返回 null）
     */
    fun selectModule(modules: List<DynamicViewData>): DynamicViewData? {
        // Insertion order keeps each group where it first appeared. Overwriting a key keeps that
        // position, but removing and re-adding a key moves it to the end.
        val selected = LinkedHashMap<String?, DynamicViewData>()
        for (m in modules) {
            val key = (m.moduleGroupId?.takeIf { it.isNotEmpty() }) ?: m.slots
            // Checked before style, so no_feeds clears its group even when it is not display_none.
            if (m.slotsFlag == "no_feeds" || m.moduleId == "no_feeds") {
                selected.remove(key)
                continue
            }
            if (m.style == "display_none") {
                if (m.slots.isNullOrEmpty() || m.slotsFlag.isNullOrEmpty()) continue
                selected[key] = m
            }
        }
        return selected.values.firstOrNull()
    }
}

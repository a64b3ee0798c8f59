package app.event2

import com.qq.ac.android.bean.NovelClickMsg

/**
 * A click on an item of a dynamic module, for the novel home to act on.
 */
class DynamicViewClickEvent(val data: NovelClickMsg)

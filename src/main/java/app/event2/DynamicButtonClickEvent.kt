package app.event2

import com.qq.ac.android.bean.NovelButtonClickMsg

/**
 * A click on a dynamic module's button (title "more", change, ...), for the novel home to act on.
 */
class DynamicButtonClickEvent(val data: NovelButtonClickMsg)

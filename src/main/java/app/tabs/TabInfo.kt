package app.tabs

import com.qq.ac.android.view.tablayout.TopTabType

/**
 * One tab of a TopTabLayout: how it renders (type), its title, the PAG file or picture address
 * in path, and the local picture in iconRes (0 when none).
 */
class TabInfo(val type: TopTabType) {
    var title: String? = null
    var path: String? = null
    var iconRes: Int = 0

    companion object {
        @JvmStatic
        fun ofTitle(title: String?): TabInfo = TabInfo(TopTabType.TITLE).apply { this.title = title }

        @JvmStatic
        fun newTitle(title: String?): TabInfo = ofTitle(title)

        @JvmStatic
        fun ofTitleBg(title: String?): TabInfo = TabInfo(TopTabType.TITLE_BG).apply { this.title = title }

        @JvmStatic
        fun ofPag(path: String?): TabInfo = TabInfo(TopTabType.PAG).apply { this.path = path }

        @JvmStatic
        fun newNetImage(pic: String?, title: String?): TabInfo =
            TabInfo(TopTabType.NET_IMAGE).apply {
                this.path = pic
                this.title = title
            }
    }
}

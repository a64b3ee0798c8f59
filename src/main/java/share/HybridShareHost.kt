package share

/**
 * The page that hosts a hybrid page's sharing: shows or hides its share button, takes the page's
 * share settings and shares an image.
 */
interface HybridShareHost {
    fun setShareVisible(visible: Boolean)

    fun setShareInfo(imgUrl: String?, title: String?, content: String?, pageUrl: String?, callback: String?)

    fun shareImage(picUrl: String?)
}

package app.hybrid

import android.graphics.Bitmap

interface HybridPage {

    /**
     * 页面URL
     */
    fun getPageUrl(): String? = ""

    /**
     * 关闭页面
     */
    fun closePage()

    /**
     * 设置页面方向
     * @param landscape true: 横屏 | false: 竖屏
     */
    fun setLandscape(landscape: Boolean) {}

    /**
     * 顶部Bar的可见性
     */
    fun setTopBarVisible(visibleType: String?) {}

    /**
     * 截屏
     * @return Bitmap
     */
    fun captureScreen(): Bitmap? = null

    /**
     * 显示输入键盘
     * @param iNativeEditorWacher 输入回调
     */
    fun showNativeEditor(visible: Boolean, iNativeEditorWacher: OnCommentInputListener) {}

    /**
     * 拦截点击手机返回键事件
     * @param callback 回调
     */
    fun setWebBackCallback(callback: String?) {}
}

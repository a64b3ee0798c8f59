/*
 * Host actions an H5 page can trigger: close, resize, hide back button, lifecycle access.
 */
package com.tencent.paysdk.api

interface IVideoAuthJsApiDelegate {
    fun closePage()
    fun webViewLifecycle(): IWebViewLifecycle
    fun setH5LayoutParams(width: Int, height: Int)
    fun hideBackButton()
}

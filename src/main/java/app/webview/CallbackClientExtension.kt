/*
 * Adapts a WebViewCallbackClient to the ProxyWebViewClientExtension hooks. Every overridden hook
 * passes its arguments unchanged to the wrapped client and returns its result, so the wrapped
 * client alone decides scroll, over-scroll and touch handling.
 */
package app.webview

import android.view.MotionEvent
import android.view.View
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.sdk.WebViewCallbackClient

/**
 * 代理类，用于将回调转发给外部业务逻辑
 */
class CallbackClientExtension(private val callbackClient: WebViewCallbackClient) :
    ProxyWebViewClientExtension() {

    override fun computeScroll(view: View?) {
        callbackClient.computeScroll(view)
    }

    /**
     * The Boolean from the client is passed straight back, so the client alone decides whether the
     * event counts as consumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent?, view: View?): Boolean {
        return callbackClient.dispatchTouchEvent(event, view)
    }

    override fun invalidate() {
        callbackClient.invalidate()
    }

    override fun onInterceptTouchEvent(event: MotionEvent?, view: View?): Boolean {
        return callbackClient.onInterceptTouchEvent(event, view)
    }

    override fun onOverScrolled(
        scrollX: Int, scrollY: Int,
        clampedX: Boolean, clampedY: Boolean,
        view: View?
    ) {
        callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, view: View?) {
        callbackClient.onScrollChanged(l, t, oldl, oldt, view)
    }

    override fun onTouchEvent(event: MotionEvent?, view: View?): Boolean {
        return callbackClient.onTouchEvent(event, view)
    }

    /**
     * All ten arguments, including isTouchEvent and the view, are forwarded in the same order;
     * reordering them here would silently swap the scroll ranges and limits.
     */
    override fun overScrollBy(
        deltaX: Int, deltaY: Int,
        scrollX: Int, scrollY: Int,
        scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int,
        isTouchEvent: Boolean, view: View?
    ): Boolean {
        return callbackClient.overScrollBy(
            deltaX, deltaY, scrollX, scrollY,
            scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view
        )
    }
}

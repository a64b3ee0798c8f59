/*
 * Gives the WebView its own default behavior for each callback by calling its super_ methods. It
 * also coordinates touch with an enclosing ViewPager, or with a parent that WebViewFacade says
 * should intercept. On a touch down it asks that parent not to intercept, so the page can scroll.
 * Once a scroll hits an edge, it lets the parent intercept again so the outer container can take
 * over.
 */
package app.webview

import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import androidx.viewpager.widget.ViewPager
import app.bootstrap.WebViewFacade
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewCallbackClient

class SuperCallbackClient(private val webView: WebView) : WebViewCallbackClient {

    /**
     * 向上查找外部滚动容器
     */
    private fun findScrollableParent(view: View?): ViewParent? {
        // Walks up the view tree recursively and returns the first matching parent. It returns
        // null when the chain reaches a parent that is not a View, such as the root.
        if (view == null) return null
        val parent = view.parent
        return if (parent is ViewPager || WebViewFacade.shouldInterceptTouch(parent)) {
            parent
        } else {
            if (parent is View) findScrollableParent(parent) else null
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?, view: View?): Boolean {
        return webView.super_dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?, view: View?): Boolean {
        return webView.super_onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?, view: View?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            findScrollableParent(webView)?.requestDisallowInterceptTouchEvent(true)
        }
        return webView.super_onTouchEvent(event)
    }

    override fun onOverScrolled(
        scrollX: Int, scrollY: Int,
        clampedX: Boolean, clampedY: Boolean, view: View?
    ) {
        // Clamped means the page could not scroll further on that axis, which is when the outer
        // container should be allowed to take the gesture.
        if (clampedX || clampedY) {
             findScrollableParent(webView)?.requestDisallowInterceptTouchEvent(false)
        }
        webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun computeScroll(view: View?) {
        webView.super_computeScroll()
    }

    override fun invalidate() {
        webView.invalidate()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, view: View?) {
        webView.super_onScrollChanged(l, t, oldl, oldt)
    }

    override fun overScrollBy(
        deltaX: Int, deltaY: Int,
        scrollX: Int, scrollY: Int,
        scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int,
        isTouchEvent: Boolean, view: View?
    ): Boolean {
        return webView.super_overScrollBy(
            deltaX, deltaY, scrollX, scrollY,
            scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent
        )
    }
}

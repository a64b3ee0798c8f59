/*
 * Bundles what a hybrid bridge call needs (page host, activity, web view, request code, JS
 * callback, share host and context) behind a read-only view over a Builder. The Builder's setters
 * and their alias methods fill its fields and return the same Builder for chaining. build wraps
 * that Builder without copying it, so each getter reads the Builder's current value and later
 * setter calls on it show through. Call setCallback before reading callback, because that getter
 * forces non-null.
 */
package app.hybrid.params

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.taobao.weex.bridge.JSCallback
import com.tencent.smtt.sdk.WebView
import share.HybridShareHost

class HybridParams private constructor(
    private val builder: Builder
) {
    val shareAction: HybridShareHost?
        get() = builder.shareAction

    val page: Any?
        get() = builder.page

    val activity: FragmentActivity?
        get() = builder.activity

    /**
     * An unset request code reads as -1, which isReady treats as not ready.
     */
    val requestCode: Int
        get() = builder.requestCode ?: -1

    val webView: WebView?
        get() = builder.webView

    /**
     * Throws NullPointerException if setCallback was never called on the Builder.
     */
    val callback: JSCallback
        get() = builder.callback!!

    val context: Context?
        get() = builder.context

    /**
     * Ready needs a request code of 0 or more and a web view; port(0) with a web view gives true,
     * while port(-1) or no web view gives false.
     */
    val isReady: Boolean
        get() = requestCode > -1 && webView != null

    class Builder {
        var page: Any? = null
            private set

        var activity: FragmentActivity? = null
            private set

        var webView: WebView? = null
            private set

        var requestCode: Int? = null
            private set
        var callback: JSCallback? = null
            private set

        var shareAction: HybridShareHost? = null
            private set

        fun build(): HybridParams = HybridParams(this)

        fun setShareAction(iShareAction: HybridShareHost): Builder {
            this.shareAction = iShareAction;
            return this;
        }

        fun setPage(page: Any): Builder {
            this.page = page
            return this
        }

        fun setActivity(activity: FragmentActivity?): Builder {
            this.activity = activity
            return this
        }

        fun setRequestCode(requestCode: Int): Builder {
            this.requestCode = requestCode
            return this
        }

        fun setWebView(webView: WebView): Builder {
            this.webView = webView
            return this
        }

        fun setCallback(callback: JSCallback): Builder {
            this.callback = callback
            return this
        }

        /**
         * Unlike the other fields, context has no set-prefixed setter and is filled only through
         * context().
         */
        var context: Context? = null
            private set

        /** WebActivity's names for the same settings: its host is the page, the URL's port the request code. */
        fun attachActivity(activity: FragmentActivity?): Builder = setActivity(activity)

        fun attachHost(host: Any): Builder = setPage(host)

        fun port(port: Int): Builder = setRequestCode(port)

        fun webView(webView: WebView): Builder = setWebView(webView)

        fun context(context: Context?): Builder {
            this.context = context
            return this
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()

        /**
         * Same as newBuilder: each call returns a fresh, empty Builder.
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

package app.url

import app.webview.WebViewUtil

/** The web view's request checks. */
object UrlUtils {

    /** Whether a page may load [url]: a web (http or https) address, as WebViewUtil checks it. */
    @JvmStatic
    fun isAllowed(url: String?): Boolean {
        return !WebViewUtil.isDangerousScheme(url)
    }
}

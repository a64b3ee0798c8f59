/*
 * Handles an incoming deep-link intent by parsing its data URI. When the path with its slashes
 * removed equals PAGE_NAME, the value of the scheme_url query parameter is opened as a web page
 * through JumpHelper. Otherwise the activity is handed to ComicJumpHelper.jumpToMainIfOnRootPage.
 */
package callup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.dialog2.JumpHelper
import app.jump.ComicJumpHelper
import com.alibaba.fastjson.JSONObject

object CallUpRouter {
    private const val PAGE_NAME = "CallUpPage" // page name to be opened from outside
    private const val SCHEME_URL_KEY = "scheme_url" // 外部传参的key: schemeUrl

    private fun openSchemeUrl(activity: Activity, uri: Uri, paramNames: Set<String>) {
        val extraParams = JSONObject()
        // If the URI has no scheme_url parameter, this keeps its initial value and is passed on as
        // is.
        var schemeUrl = ""
        paramNames.forEach { paramName ->
            val paramValue = uri.getQueryParameter(paramName)
            if (paramName == SCHEME_URL_KEY) {
                schemeUrl = paramValue!!
                val parseUri = Uri.parse(schemeUrl)
                parseUri.queryParameterNames.forEach {  valueName ->
                    extraParams[valueName] = parseUri.getQueryParameter(valueName)
                }
            }
        }
        JumpHelper.openWebPage(activity, schemeUrl, "")
    }

    fun handleIntent(activity: Activity, intent: Intent) {
        val uri = Uri.parse("${intent.data}")
        // Example: a path of "/CallUpPage/" becomes "CallUpPage" and matches; the !! throws if the
        // parsed URI has no path.
        val pageName = uri.path!!.replace("/", "")
        val paramNames = uri.queryParameterNames
        if (pageName == PAGE_NAME) {
            openSchemeUrl(activity, uri, paramNames)
        } else {
            ComicJumpHelper.jumpToMainIfOnRootPage(activity)
        }
    }
}

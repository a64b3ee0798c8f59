package cookie

import com.qq.ac.android.library.manager.login.LoginManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The app client's cookies: while logged in, each request carries the login cookies the app's web
 * requests send (uin=o<uin>, skey=@<access token>); logged out, none. Cookies set by responses are
 * not kept.
 */
class AppCookieJar : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        if (!LoginManager.isLoggedIn()) return emptyList()
        return listOf(
            buildCookie(url, "uin", "o" + LoginManager.getUin()),
            buildCookie(url, "skey", "@" + LoginManager.getAccessToken())
        )
    }

    private fun buildCookie(url: HttpUrl, name: String, value: String): Cookie {
        return Cookie.Builder().name(name).value(value).domain(url.host()).build()
    }
}

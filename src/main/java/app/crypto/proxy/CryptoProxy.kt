/*
 * Forwards log calls to the sink given to init. init must run first, because reading an unset
 * lateinit property throws.
 */
package app.crypto.proxy

import android.content.Context
import com.qq.ac.android.utils.CryptUtils

object CryptoProxy : LogSink {

    private lateinit var proxyBusiness: LogSink

    override fun log(level: Int, tag: String, msg: String) {
        proxyBusiness.log(level, tag, msg)
    }

    fun init(iCryptoBusiness: LogSink, context: Context) {
        this.proxyBusiness = iCryptoBusiness
        CryptUtils.init(context)
    }
}

/*
 * Reads a referrer string from the content provider at CHANNEL_URI and caches it in the
 * companion's referrer field. readReferrer queries with the app's package name as the selection
 * argument. It reads column 4 only when the cursor has more than four columns, for example column
 * 4 of a five-column cursor, and hands that value to parseChannel, which takes the channel field
 * from that JSON. If parsing yields nothing, column 0 of the first row is used instead.
 */
package app.referrer

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor
import com.utils.DeviceUtils
import org.json.JSONObject

/**
 * 华为市场渠道
 */
class HuaweiReferrerReader {
    companion object {
        private val TAG = "HuaWeiChannelReader"
        private val CHANNEL_URI = "content://com.huawei.appmarket.commondata/item/5"

        /**
         * Set only when a cursor is returned; an exception before the assignment leaves the
         * previous value.
         */
        var referrer: String? = null

        /**
         * 读取华为的渠道
         */
        fun readReferrer(context: Context?) {
            // Off Huawei devices nothing is queried and referrer keeps its previous value.
            if (!DeviceUtils.isHuawei()) {
                return
            }

            val uri = Uri.parse(CHANNEL_URI)
            var cursor: Cursor? = null
            val contentResolver = context?.contentResolver
            val args = arrayOf(context?.packageName)
            try {
                if (contentResolver != null) {
                    cursor = ContactsMonitor.query(contentResolver,uri, null, null, args, null)
                }
                if (cursor != null) {
                    cursor.moveToFirst()
                    var traceId: String? = null
                    // With four or fewer columns traceId stays null, so the fallback to column 0
                    // is taken.
                    if (cursor.columnCount > 4) {
                        traceId = cursor.getString(4)
                    }
                    val jsonStr = parseChannel(traceId)
                    var referrer = if (TextUtils.isEmpty(jsonStr)) cursor.getString(0) else jsonStr
                    HuaweiReferrerReader.referrer = referrer
                    Log.i(TAG, "referrer= $referrer trackId = $traceId")
                } else {
                    Log.i(TAG, "referrer is null")
                }

            } catch (e: Exception) {

            } finally {
                cursor?.close()
            }
        }

        private fun parseChannel(traceIdStr: String?): String? {
            try {
                if (!TextUtils.isEmpty(traceIdStr)) {
                    val json = JSONObject(traceIdStr)
                    // getString throws when channel is absent, and the catch turns that into a
                    // null result.
                    return json.getString("channel")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

}

/*
 * Builds a flat string map of config values for a caller-supplied key list, drawing on three
 * sources: EasySharedPreferences, the LocalCache service from ServiceLocator, and a Base64-encoded
 * serialized ViewAction from AppPreferences. readConfigValues decides the source for each key. The
 * two discount keys and MONTH_TICKET_PIECE are expanded into differently named output keys instead
 * of the requested key. Missing values become empty strings.
 */
package app.bridge

import locator.ServiceLocator
import app.storage.LocalCache
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.reader.comic.config.DiscountConfig
import com.qq.ac.android.reader.comic.config.WelroTorDiscountConfig
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.Base642 as Base64Utils
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream

object ConfigSnapshot {

    /**
     * These keys are copied verbatim from EasySharedPreferences, defaulting to "", under the same
     * key name.
     */
    private val PASS_THROUGH_KEYS = hashSetOf(
        "card_title", "card_info", "card_action_url", "MT_PIECE_ACTION"
    )

    /**
     * A null list yields an empty map, and a duplicate key only rewrites the same entries. The
     * checks run in a fixed order: pass-through set, discount beans, MONTH_TICKET_PIECE, then
     * LocalCache. For example, ["discount_config"] produces discount_config_url and
     * discount_config_title but no "discount_config" entry.
     */
    fun readConfigValues(keys: List<String>?): Map<String, String> {
        val config = HashMap<String, String>()
        if (keys == null) return config

        for (key in keys) {
            if (key in PASS_THROUGH_KEYS) {
                config[key] = EasySharedPreferences.INSTANCE.get(key, "")
                continue
            }
            // discount/welroTorDiscount: extract url + name
            when (key) {
                "discount_config" -> {
                    val bean = EasySharedPreferences.INSTANCE.config(DiscountConfig::class.java)
                    config["discount_config_url"] = bean.url ?: ""
                    config["discount_config_title"] = bean.name ?: ""
                    continue
                }
                "welrotor_discount_config" -> {
                    val bean = EasySharedPreferences.INSTANCE.config(WelroTorDiscountConfig::class.java)
                    config["welrotor_discount_config_url"] = bean.url ?: ""
                    config["welrotor_discount_config_title"] = bean.name ?: ""
                    continue
                }
            }
            // MONTH_TICKET_PIECE: Java deserialization
            if (key == "MONTH_TICKET_PIECE") {
                restoreMonthTicketPiece(config)
                continue
            }
            // Other: value from LocalCache
            val subKey = ServiceLocator.get(LocalCache::class.java)!!.getValue(key) ?: ""
            config[key] = subKey
        }
        return config
    }

    private fun restoreMonthTicketPiece(config: HashMap<String, String>) {
        // If either the stored action or its decoding is null, no MONTH_TICKET_PIECE entries are
        // added.
        val action = AppPreferences.getMtPieceAction() ?: return
        val decodeResult = Base64Utils.decode(action) ?: return

        val byteArrayInputStream = ByteArrayInputStream(decodeResult)
        var objectInputStream: ObjectInputStream? = null
        try {
            objectInputStream = ObjectInputStream(byteArrayInputStream)
            // Any failure in deserializing, casting or toJson is caught and printed. If toJson
            // throws, the URL entry is already set and stays without a PARAM entry.
            val viewAction = objectInputStream.readObject() as ViewAction
            config["MONTH_TICKET_PIECE_URL"] = viewAction.name ?: ""
            config["MONTH_TICKET_PIECE_PARAM"] = JsonUtils.toJson(viewAction.params)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                objectInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

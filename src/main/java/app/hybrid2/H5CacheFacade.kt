/*
 * Keeps small key-value entries for web pages in an ObjectBox box of H5CachePO, each identified by
 * a domain and an h5key. Each write tags the value with a type code chosen from its runtime class
 * and stores it as text; each read rebuilds the value from that code. Saving upserts by looking up
 * the existing record for each key, so a domain-key pair stays a single record as long as every
 * write goes through putRecords.
 */
package app.hybrid2

import android.text.TextUtils
import app.database.model.BoxStoreHolder
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.database.entity.H5CachePO
import com.qq.ac.database.entity.H5CachePO_
import io.objectbox.Box
import org.json.JSONArray
import org.json.JSONObject

object H5CacheFacade {

    /**
     * Type codes are persisted with each record, so changing a number makes existing records
     * decode through a different branch.
     */
    private const val TYPE_BOOLEAN = 2000
    private const val TYPE_STRING = 1000
    private const val TYPE_INT = 3000
    private const val TYPE_JSON_OBJECT = 4000
    private const val TYPE_JSON_ARRAY = 5000

    private fun getBox(): Box<H5CachePO> {
        return BoxStoreHolder.getStore().boxFor(H5CachePO::class.java)
    }

    /**
     * Returns the first match or null; because putRecords updates in place, there is at most one
     * match.
     */
    private fun findRecord(key: String?, domain: String?): H5CachePO? {
        return getBox()
            .query()
            .equal(H5CachePO_.domain, domain)
            .equal(H5CachePO_.h5key, key)
            .build()
            .findFirst()
    }

    /**
     * Unknown codes fall back to the string branch. A value that fails to parse as JSON is logged
     * and its key is left out of the map; the rest of the read still succeeds.
     */
    private fun addRecordToMap(map: HashMap<String, Any>, record: H5CachePO) {
        try {
            when (record.type) {
                TYPE_STRING -> {
                    map[record.h5key] = record.value ?: ""
                }

                TYPE_INT -> {
                    map[record.h5key] = ParseHelper.parseIntOrZero(record.value ?: "")
                }

                TYPE_BOOLEAN -> {
                    map[record.h5key] = ParseHelper.parseBoolean(record.value ?: "")
                }

                TYPE_JSON_OBJECT -> {
                    map[record.h5key] = JSONObject(record.value)
                }

                TYPE_JSON_ARRAY -> {
                    map[record.h5key] = JSONArray(record.value)
                }

                else -> {
                    map[record.h5key] = record.value ?: ""
                }
            }
        } catch (ex: Exception) {
            LogUtil.error("H5CacheFacade", ex.message ?: "setSelectResult Error")
        }
    }

    private fun putRecords(source: Map<String, Any>, domain: String): Boolean {
        val records = ArrayList<H5CachePO>()
        for ((key, value) in source) {
            val existing = findRecord(key, domain)
            // Only these runtime classes get their own code. Any other value, such as a Long or a
            // Double, is saved as a string and reads back as one.
            val type: Int = when (value) {
                is Int -> TYPE_INT
                is Boolean -> TYPE_BOOLEAN
                is JSONObject -> TYPE_JSON_OBJECT
                is JSONArray -> TYPE_JSON_ARRAY
                else -> TYPE_STRING
            }
            val record = if (existing != null) {
                existing.type = type
                existing.value = value.toString()
                existing
            } else {
                // ObjectBox assigns a new id to an entity put with id 0.
                H5CachePO(0, key, domain, value.toString(), type)
            }
            records.add(record)
        }
        // All records go to the store in one put call, and the method returns true unless that put
        // throws.
        getBox().put(records)
        return true
    }

    /**
     * Rejects null or empty data and an empty domain before putRecords runs, which is what lets
     * the handler report failure.
     */
    fun saveMap(data: Map<String, Any>?, domain: String?): Boolean {
        if (data.isNullOrEmpty() || TextUtils.isEmpty(domain)) {
            return false
        }
        return putRecords(data, domain!!)
    }

    /**
     * Deletes matching records with a single query and returns true even when nothing matched.
     */
    fun removeKeys(keys: List<String>?, domain: String?): Boolean {
        if (keys.isNullOrEmpty() || TextUtils.isEmpty(domain)) {
            return false
        }
        getBox()
            .query()
            .equal(H5CachePO_.domain, domain)
            .`in`(
                H5CachePO_.h5key,
                keys.toTypedArray()
            )
            .build()
            .remove()
        return true
    }

    /**
     * Does not check the domain, unlike the save and remove calls.
     */
    fun getAllByDomain(domain: String?): Map<String, Any> {
        val list = getBox().query().equal(H5CachePO_.domain, domain).build().find()
        if (list.isEmpty()) {
            return emptyMap()
        }
        val map = HashMap<String, Any>()
        for (item in list) {
            addRecordToMap(map, item)
        }
        return map
    }

    /**
     * Returns an empty map for null or empty keys. Otherwise only records whose h5key is in the
     * list and whose domain matches are decoded.
     */
    fun getByKeys(keys: List<String>?, domain: String?): Map<String, Any> {
        if (keys.isNullOrEmpty()) {
            return emptyMap()
        }
        val list = getBox()
            .query()
            .equal(H5CachePO_.domain, domain)
            .`in`(
                H5CachePO_.h5key,
                keys.toTypedArray()
            )
            .build()
            .find()
        if (list.isEmpty()) {
            return emptyMap()
        }
        val map = HashMap<String, Any>()
        for (item in list) {
            addRecordToMap(map, item)
        }
        return map
    }

    fun saveMapEntries(data: Map<String, Any>?, domain: String?): Boolean {
        if (data.isNullOrEmpty() || TextUtils.isEmpty(domain)) {
            return false
        }
        return putRecords(data, domain!!)
    }
}

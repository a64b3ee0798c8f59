/*
 * Keeps a process-wide registry of router page containers. recordMap holds each created record by
 * uniqueId, recordActivityStack holds the showing records in the order they appeared, and
 * resultMap holds result callbacks for pages opened from a container. The record classes drive it:
 * create calls record, appear pushes, disappear pops and destroy calls removeRecord. A callback
 * stored by openContainer is removed when setContainerResult or removeRecord fires it, so it runs
 * at most once.
 */
package com.tencent.trouter.container.record

import android.app.Activity
import android.content.Intent

import com.tencent.trouter.TRouter
import com.tencent.trouter.container.ActivityLifecycleListener
import com.tencent.trouter.engine.EngineManager

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Stack

object ContainerManager {

    private val recordMap = LinkedHashMap<String, Record>()

    private val recordActivityStack = Stack<Record>()

    private val resultMap = LinkedHashMap<String, (Map<String, Any?>) -> Unit>()

    fun closeContainer(uniqueId: String, result: Map<String, Any?>): Boolean {
        var record: Record? = null
        // A blank id means the container on top of the stack. An id that is not in recordMap
        // leaves record null, so the native router is not told and false is returned.
        if (uniqueId.isBlank()) {
            record = currentTopContainer
        } else if (recordMap.containsKey(uniqueId)) {
            record = recordMap[uniqueId]
        }
        val ctxActivity: Activity?
        if (record is ActivityRecord) {
            ctxActivity = record.activity
        } else if (record is FragmentRecord) {
            ctxActivity = record.fragment.activity
        } else {
            ctxActivity = null
        }
        if (record != null) {
            TRouter.nativeRouter?.onClosePage(record.uniqueId, record.url, result)
        }
        if (ctxActivity == null) {
            return false
        } else {
            val intent = Intent()
            // The result is copied into a HashMap so the extra can be passed as a Serializable.
            intent.putExtra("flutter_onResult", HashMap(result))
            ctxActivity.setResult(Activity.RESULT_OK, intent)
            ctxActivity.finish()
            return true
        }
    }

    fun disableBackKey(uniqueId: String): Boolean {
        val record = recordMap[uniqueId]
        if (record == null) {
            return false
        } else {
            record.disableBackKey = true
            return true
        }
    }

    fun enableBackKey(uniqueId: String): Boolean {
        val record = recordMap[uniqueId]
        if (record == null) {
            return false
        } else {
            record.disableBackKey = false
            return true
        }
    }

    val currentTopContainer: Record?
        get() {
            return if (recordActivityStack.empty()) {
                null
            } else {
                recordActivityStack.peek()
            }
        }

    val flutterContainerSize: Int
        get() {
            return recordMap.size
        }

    fun openContainer(url: String, preEngineId: String, urlParams: Map<String, Any?>, isTransparent: Boolean, result: (Map<String, Any?>) -> Unit) {
        val activity = ActivityLifecycleListener.currentActivity ?: EngineManager.context ?: throw IllegalStateException("TRouter not init!")
        TRouter.nativeRouter?.openPageByUrl(activity, url, urlParams, isTransparent, preEngineId)
        // The callback is keyed by whichever container is on top after the open call, which is the
        // opener if the new page has not appeared yet. With an empty stack the callback is dropped
        // and never invoked.
        val record = currentTopContainer
        if (record != null) {
            resultMap[record.uniqueId] = result
        }
    }

    fun popContainer(record: Record) {
        if (recordActivityStack.isEmpty()) return
        if (recordActivityStack.peek() == record) {
            recordActivityStack.pop()
        }
    }

    fun pushContainer(record: Record) {
        recordActivityStack.push(record)
    }

    fun record(record: Record) {
        recordMap[record.uniqueId] = record
    }

    fun removeRecord(record: Record) {
        recordMap.remove(record.uniqueId)
        recordActivityStack.remove(record)
        // A caller still waiting on this container gets an empty map when the container goes away
        // without setContainerResult.
        resultMap.remove(record.uniqueId)?.invoke(mapOf<String, Any?>())
    }

    fun setContainerResult(record: Record, requestCode: Int, resultCode: Int, result: MutableMap<String, Any?>) {
        // The codes are added into the caller's map. For example, requestCode 1 and RESULT_OK give
        // _requestCode__=1 and _resultCode__=-1; the callback is then delivered and removed.
        result["_requestCode__"] = requestCode
        result["_resultCode__"] = resultCode
        resultMap.remove(record.uniqueId)?.invoke(result)
    }
}

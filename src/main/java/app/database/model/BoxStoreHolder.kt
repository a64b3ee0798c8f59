/*
 * Opens the ObjectBox store once on a background thread and lets other threads get it, either
 * blocking or not. initAsync starts a thread that runs initializeStore. That method assigns
 * boxStore, sets initialized and finally counts down initLatch, whether opening succeeded or
 * threw. awaitStore and getStoreIfReady first check the volatile initialized flag and otherwise
 * wait on the latch. Readers therefore only get boxStore after it has been assigned.
 */
package app.database.model

import android.content.Context
import android.util.Log
import io.objectbox.BoxStore
import io.objectbox.exception.DbException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object BoxStoreHolder {

    /**
     * Assigned only by initializeStore. Reading it before initialized is true throws
     * UninitializedPropertyAccessException.
     */
    @Volatile
    private lateinit var boxStore: BoxStore
    /**
     * Counted down once in initializeStore's finally block, on success or failure, so waiters are
     * released when the attempt ends.
     */
    private val initLatch = CountDownLatch(1)
    @Volatile
    private var initialized = false
    private var initDurationMs = 0L


    @JvmOverloads
    fun awaitStore(timeoutMs: Long = 5000L): BoxStore {
        if (!initialized) {
            Log.w("ObjectBox", "BoxStore not initialized yet, waiting... (timeout: ${timeoutMs}ms)")
            val startTime = System.currentTimeMillis()
            
            // A zero or negative timeout waits on the latch with no limit.
            val completed = if (timeoutMs > 0) {
                initLatch.await(timeoutMs, TimeUnit.MILLISECONDS)
            } else {
                initLatch.await()
                true
            }
            
            if (!completed) {
                throw IllegalStateException(
                    "ObjectBox initialization timeout after $timeoutMs ms. " +
                    "This might indicate a blocking operation on the initialization thread."
                )
            }
            
            val waitedTime = System.currentTimeMillis() - startTime
            if (waitedTime > 100) {
                Log.w("ObjectBox", "Waited $waitedTime ms for ObjectBox initialization")
            }
            
            // The latch also opens when initialization threw, so this flag is what separates
            // success from failure.
            if (!initialized) {
                throw IllegalStateException("ObjectBox initialization failed")
            }
        }
        return boxStore
    }


    @JvmOverloads
    fun getStoreIfReady(timeoutMs: Long = 0L): BoxStore? {
        if (initialized) return boxStore
        // With the default timeout of 0, this returns null at once instead of waiting.
        if (timeoutMs <= 0) return null

        Log.w("ObjectBox", "BoxStore not initialized, waiting up to ${timeoutMs}ms (nullable mode)")
        val done = initLatch.await(timeoutMs, TimeUnit.MILLISECONDS)
        return if (done && initialized) boxStore else null
    }


    fun getInitDurationMs(): Long = initDurationMs


    @JvmOverloads
    fun initAsync(context: Context, callback: ((Boolean, Exception?) -> Unit)? = null) {
        Thread {
            initializeStore(context, callback)
        }.apply {
            name = "ObjectBox-Init-Thread"
            priority = Thread.MAX_PRIORITY
            start()
        }
    }


    fun isInitialized(): Boolean = initialized


    fun getStore(): BoxStore {
        return awaitStore()
    }

    private fun initializeStore(
        context: Context,
        callback: ((Boolean, Exception?) -> Unit)?
    ) {
        try {
            val startTime = System.currentTimeMillis()

            try {
                val filesDir = context.applicationContext.filesDir
                // A failure here is only logged, and building the store still goes ahead.
                if (filesDir != null && !filesDir.exists()) {
                    filesDir.mkdirs()
                    Log.d("ObjectBox", "Created filesDir: ${filesDir.absolutePath}")
                }
            } catch (e: Exception) {
                Log.e("ObjectBox", "Failed to ensure filesDir exists", e)
            }
            
            // On a DbException, deletes all store files and builds once more. If that second build
            // throws, the outer catch reports failure to the callback.
            boxStore = try {
                ObjectBoxModel.createBoxStore()
                    .androidContext(context.applicationContext)
                    .build()
            } catch (e: DbException) {
                Log.e("ObjectBox", e.stackTraceToString())
                // 如果打开失败，则删除数据库文件夹
                BoxStore.deleteAllFiles(context.applicationContext, null)
                ObjectBoxModel.createBoxStore()
                    .androidContext(context.applicationContext)
                    .build()
            }

            initDurationMs = System.currentTimeMillis() - startTime
            // Set only after boxStore is assigned, so a thread that reads true through the
            // volatile flag also sees the store.
            initialized = true
            Log.i("ObjectBox", "ObjectBox initialized successfully in $initDurationMs ms")
            callback?.invoke(true, null)
        } catch (e: Exception) {
            Log.e("ObjectBox", "ObjectBox initialization failed", e)
            callback?.invoke(false, e)
        } finally {
            initLatch.countDown()
        }
    }
    
}

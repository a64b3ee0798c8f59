/*
 * Keeps a pool of pre-inflated search module item views so that binding can take one instead of
 * inflating. preloadViews posts a self-reposting Runnable on a main-thread Handler, and each
 * message inflates one view. getPreloadedView drains the pool and starts a small refill when it
 * runs low. The preloading flag, the pool and the handler are shared by all three entry points.
 * clearPool cancels queued work, empties the pool and resets the flag. Pooled views are inflated
 * against a throwaway FrameLayout with attachToRoot false, so they get layout params but no
 * parent.
 */
package search.preload

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.log.LogsManager

import com.qq.ac.android.LayoutRes2

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 模块化布局ViewHolder预加载器
 * 提前创建布局View并放入缓存池
 */
object ViewHolderPreloader {
    private val viewPool = ConcurrentLinkedQueue<View>()
    /**
     * Blocks overlapping preload chains. It is set when a chain starts and cleared on every path
     * where the chain ends, or by clearPool.
     */
    private var preloading = false

    /** Runs the preload chains on the main thread; clearPool removes what it still holds. */
    private val handler = Handler(Looper.getMainLooper())
    
    /**
     * 预加载模块化布局View到缓存池
     * @param context Context
     * @param count 预加载数量
     */
    fun preloadViews(context: Context, count: Int) {
        // A second call while a chain is pending is ignored, even if it asks for a larger count.
        if (preloading) {
            LogsManager.debug("ViewHolderPreloader", "preloadViews already in progress, skipping")
            return
        }
        
        preloading = true
        // A count above 20 is cut to 20. A zero or negative count still posts the chain, which
        // stops on its first run and resets the flag.
        val targetCount = count.coerceAtMost(20) // 最多预加载20个
        LogsManager.debug("ViewHolderPreloader", "preloadViews start, count=$targetCount")
        
        // 使用临时的容器View来inflate布局
        val tempContainer = FrameLayout(context)
        var createdCount = 0
        
        // 分批延迟创建View
        // Inflates one view per main-thread message, 5 ms apart, instead of all at once.
        val createNext = object : Runnable {
            override fun run() {
                // Stops once this chain has made its quota or the pool already holds 20, so
                // preloading never grows the pool past 20.
                if (createdCount < targetCount && viewPool.size < 20) {
                    val startTime = System.currentTimeMillis()
                    try {
                        val view = LayoutInflater.from(context).inflate(
                            LayoutRes2.layout_search_module_item,
                            tempContainer,
                            false
                        )
                        viewPool.offer(view)
                        createdCount++
                        
                        val duration = System.currentTimeMillis() - startTime
                        LogsManager.debug("ViewHolderPreloader", "preloadViews created view $createdCount/$targetCount, duration=${duration}ms, pool size=${viewPool.size}")
                        
                        // 延迟5ms创建下一个View
                        if (createdCount < targetCount) {
                            // Reposting the same Runnable keeps createdCount in its closure. The 5
                            // ms gap lets other main-thread messages run between inflations.
                            handler.postDelayed(this, 5)
                        } else {
                            preloading = false
                            LogsManager.debug("ViewHolderPreloader", "preloadViews completed, total pool size=${viewPool.size}")
                        }
                    } catch (e: Exception) {
                        // An inflate failure ends the chain, and views already pooled stay in the
                        // pool.
                        LogsManager.error("ViewHolderPreloader", "preloadViews error: ${e.message}")
                        preloading = false
                    }
                } else {
                    preloading = false
                    LogsManager.debug("ViewHolderPreloader", "preloadViews stopped, pool size=${viewPool.size}")
                }
            }
        }
        
        // 延迟100ms开始预加载
        handler.postDelayed(createNext, 100)
    }
    
    /**
     * 从缓存池获取预加载的View
     * @param context Context
     * @param parent 父容器
     * @return View 预加载的View，如果池为空则创建新View
     */
    fun getPreloadedView(context: Context, parent: ViewGroup): View {
        val view = viewPool.poll()
        if (view != null) {
            LogsManager.debug("ViewHolderPreloader", "getPreloadedView from pool, remaining=${viewPool.size}")
            // 如果池中View不足，继续预加载
            if (viewPool.size < 5 && !preloading) {
                preloadViews(context, 5)
            }
            return view
        } else {
            // 池为空，创建新View
            LogsManager.debug("ViewHolderPreloader", "getPreloadedView pool empty, creating new view")
            val startTime = System.currentTimeMillis()
            // The fallback inflates against the real parent with attachToRoot false, so the caller
            // attaches the view. Unlike the pool-hit path, this path starts no refill.
            val newView = LayoutInflater.from(context).inflate(
                LayoutRes2.layout_search_module_item,
                parent,
                false
            )
            LogsManager.debug("ViewHolderPreloader", "getPreloadedView created new view, duration=${System.currentTimeMillis() - startTime}ms")
            return newView
        }
    }
    
    /**
     * 清空缓存池
     */
    fun clearPool() {
        // Removing all handler messages cancels a pending chain before the flag is reset, so the
        // old chain cannot run again afterwards.
        handler.removeCallbacksAndMessages(null)
        viewPool.clear()
        preloading = false
        LogsManager.debug("ViewHolderPreloader", "clear pool")
    }
}

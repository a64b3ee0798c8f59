/*
 * A process-wide factory that keeps one instance per ShareViewModel subclass, so every
 * ViewModelProvider using it for that class gets the same object. Each create call bumps the
 * instance's count through acquire. A new instance is built reflectively with a Runnable that
 * removes its class from the cache, which ShareViewModel runs once its count falls to zero. Other
 * classes fall through to the default no-argument creation, and the HashMap cache has no locking.
 */
package com.qq.ac.android.jectpack

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.lang.reflect.InvocationTargetException

/**
 * 具有缓存功能的ViewModelFactory 实现相同类型的ViewModel共享
 * 同一类型的ShareViewModel能共享同一实例
 */
object ShareViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    private val viewModelCache: MutableMap<Class<out ViewModel>, ViewModel> = HashMap()
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (ShareViewModel::class.java.isAssignableFrom(modelClass)) {
            var viewModel: ShareViewModel
            if (viewModelCache.containsKey(modelClass)) {
                viewModel = viewModelCache[modelClass] as ShareViewModel
            } else {
                try {
                    // Requires a public constructor taking exactly one Runnable; without it,
                    // NoSuchMethodException surfaces wrapped in a RuntimeException.
                    viewModel = modelClass.getConstructor(Runnable::class.java)
                        .newInstance(ViewModelCacheRemover(modelClass)) as ShareViewModel
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                }
                viewModelCache[modelClass] = viewModel
            }
            // Counting happens on both cache hits and misses, so after two owners request the same
            // class the count is 2, and only the second onCleared empties the cache.
            viewModel.acquire()
            return viewModel as T
        }
        return super.create(modelClass)
    }

    /**
     * 实例被清除时，将其类型从缓存中移除
     */
    private class ViewModelCacheRemover(private val modelClass: Class<out ViewModel>) : Runnable {
        override fun run() {
            ShareViewModelFactory.viewModelCache.remove(modelClass)
        }
    }
}

/*
 * Keeps one factory per string key, so the same ShareViewModel class gets a separate shared
 * instance under each key. Each factory stamps its key and id onto every model it hands out.
 */
package com.qq.ac.android.jectpack.viewmodel

import androidx.lifecycle.ViewModel
import java.util.HashMap

class ShareViewModelKeyedFactory private constructor(private val key: String, private val id: String) : ShareViewModelFactory() {

    companion object {
        private val CACHE = KeyedFactoryCache()

        val cache: KeyedFactoryCache
            get() = CACHE
    }

    class KeyedFactoryCache {
        private val factories = HashMap<String, ShareViewModelKeyedFactory>()

        operator fun get(key: String): ShareViewModelKeyedFactory {
            return getOrCreate(key, "")
        }

        /**
         * The id only counts the first time a key is seen. A later call with another id returns
         * the existing factory, which keeps its first id.
         */
        fun getOrCreate(key: String, id: String): ShareViewModelKeyedFactory {
            var factory = factories[key]
            if (factory == null) {
                factory = ShareViewModelKeyedFactory(key, id)
                factories[key] = factory
            }
            return factory
        }
    }

    private constructor() : this("")

    /**
     * Factories made through this public constructor are not put in the cache.
     */
    constructor(key: String) : this(key, "")

    override fun <T : ViewModel> registerCleanup(modelClass: Class<T>, shareViewModel: ShareViewModel) {
        shareViewModel.mOnShareCleared = Runnable { viewModels.remove(modelClass) }
        shareViewModel.key = key
        shareViewModel.id = id
    }
}

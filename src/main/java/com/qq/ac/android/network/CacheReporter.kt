/*
 * Collects cache-related fields into a string map and hands them, under the tag "DevNetCache", to
 * whichever Reporter was set. With no Reporter set, report only clears the map.
 */
package com.qq.ac.android.network

object CacheReporter {
    private var reporter: Reporter? = null

    fun report(params: HashMap<String, String>) {
        reporter?.report("DevNetCache", params)
        // Clearing empties the caller's own map, and build() returns the builder's live map, so
        // that builder's data is gone after reporting.
        params.clear()
    }

    fun setReporter(reporter: Reporter?) {
        this.reporter = reporter
    }

    class ReportBuilder {
        private val params = hashMapOf<String, String>()

        fun setRsFlag() =
            this.apply { params.put("rs", "1") }

        fun setSsFlag() =
            this.apply { params["ss"] = "1" }

        fun setCacheStrategy(cacheStrategy: RetrofitExecutor.CacheStrategy) =
            this.apply {
                // Any strategy other than cache and onlyStore, noCache included, maps to "1".
                val cs = when (cacheStrategy) {
                    RetrofitExecutor.CacheStrategy.cache -> "3"
                    RetrofitExecutor.CacheStrategy.onlyStore -> "2"
                    else -> "1"
                }
                params.put("cs", cs)
            }

        fun setException(exception: String) =
            this.apply {
                params["re"] = exception
                // This overwrites rs, so whichever of setRsFlag or setException runs last decides
                // the value.
                params["rs"] = "2"
            }

        fun setUrl(url: String) =
            this.apply { params["url"] = url }

        fun build() = params
    }

    interface Reporter {
        fun report(tag: String, params: Map<String, String>)
    }
}

/*
 * Answers which handling strategies a given module and API may use, from a fixed table built once
 * when the object is first used. getSupportStrategy looks up the module, then the API, in that
 * table and returns the plain strategy names, always led by "normal". getSupportGeneralStrategy
 * turns those names into GeneralRule values, each pairing a back behaviour with a front behaviour,
 * adding only the pairs whose parts are all present. A module or API missing from the table always
 * falls back to the single normal strategy, so callers always get a non-empty answer.
 */
package com.tencent.qmethod.monitor.config

object CheckRuleHelper {

    /**
     * Two-level lookup: the outer key is a module name such as "sensor", the inner key is an API,
     * and the value lists the strategy names that API allows. Only updateSupportStrategy writes to
     * it. The lookup methods only read it, so their results depend solely on what that method put
     * in.
     */
    private val supportedStrategy: MutableMap<String, Map<String, List<String>>> = mutableMapOf()

    init {
        // The map is filled inside init, which runs on the object's first access, before any
        // lookup method can read it.
        updateSupportStrategy()
    }

    /**
     * 定义支持的策略，不支持的module或者api返回正常
     */
    private fun updateSupportStrategy() {
        // 录音
        supportedStrategy["recorder"] = mapOf(
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("")
        )

        // 短信
        supportedStrategy["sms"] = mapOf(
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory")
        )

        // 媒体文件管理
        supportedStrategy["mediaFile"] = mapOf(
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf(""),
            "" to listOf("")
        )

        // 相机
        supportedStrategy["camera"] = mapOf(
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("")
        )

        // 剪切板
        supportedStrategy["clipboard"] = mapOf(
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("")
        )

        // 通讯录
        supportedStrategy["contact"] = mapOf(
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory")
        )

        // 设备信息
        supportedStrategy["device"] = mapOf(
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "normal")
        )

        // 传感器
        supportedStrategy["sensor"] = mapOf(
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("")
        )

        // 应用列表
        supportedStrategy["appinfo"] = mapOf(
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory")
        )

        // 位置
        supportedStrategy["location"] = mapOf(
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("")
        )

        // 联网管理
        supportedStrategy["network"] = mapOf(
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf(""),
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf(""),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory", "storage"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory")
        )

        // 权限管理
        supportedStrategy["permission"] = mapOf(
            "" to emptyList()
        )

        // Runtime
        supportedStrategy["runtime"] = mapOf(
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory"),
            "" to listOf("", "cache_only", "memory")
        )
    }

    /**
     * 根据strategy获取所有可能的策略
     */
    fun getSupportGeneralStrategy(module: String, api: String): List<GeneralRule> {
        // Never empty. An unknown module or API comes back as just ["normal"], and the result then
        // holds only the base rule below.
        val strategies = getSupportStrategy(module, api)
        // The base rule is added whatever the strategies are. It is always the first element,
        // because every other rule is appended after it.
        val rules = mutableListOf(GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL)
        // Each block below only adds rules. Nothing is removed or reordered, so the result follows
        // this code's order, not the order of the strategy list.
        if (strategies.contains("")) {
            rules.add(GeneralRule.BACK_BAN_AND_FRONT_BAN)
            rules.add(GeneralRule.BACK_BAN_AND_FRONT_NORMAL)
        }
        // Storage rules need "storage". The cross rules inside it also need their other strategy.
        // For example, ["normal", "cache_only", "memory", "storage"] gets
        // BACK_STORAGE_AND_FRONT_STORAGE and BACK_CACHE_ONLY_AND_FRONT_STORAGE here.
        if (strategies.contains("storage")) {
            rules.add(GeneralRule.BACK_STORAGE_AND_FRONT_STORAGE)
            if (strategies.contains("")) {
                rules.add(GeneralRule.BACK_BAN_AND_FRONT_STORAGE)
            }
            // This is nested under the storage check, so an API with "cache_only" but no "storage"
            // never gets BACK_CACHE_ONLY_AND_FRONT_STORAGE.
            if (strategies.contains("cache_only")) {
                rules.add(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_STORAGE)
            }
        }
        // "memory" alone yields two rules: cache on both sides, and cache in the back with normal
        // in the front.
        if (strategies.contains("memory")) {
            rules.add(GeneralRule.BACK_CACHE_AND_FRONT_CACHE)
            rules.add(GeneralRule.BACK_CACHE_AND_FRONT_NORMAL)
            if (strategies.contains("")) {
                rules.add(GeneralRule.BACK_BAN_AND_FRONT_CACHE)
            }
        }
        // The cache_only block runs even when "memory" is absent. It then adds two rules, and the
        // third below is skipped. For ["normal", "cache_only", "memory"], the memory block and
        // this block add BACK_CACHE_AND_FRONT_CACHE, BACK_CACHE_AND_FRONT_NORMAL,
        // BACK_CACHE_ONLY_AND_FRONT_NORMAL, BACK_CACHE_ONLY_AND_FRONT_CACHE_ONLY and
        // BACK_CACHE_ONLY_AND_FRONT_CACHE.
        if (strategies.contains("cache_only")) {
            rules.add(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_NORMAL)
            rules.add(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE_ONLY)
            // This rule mixes a cache-only back with a cached front, so it needs both "cache_only"
            // and "memory".
            if (strategies.contains("memory")) {
                rules.add(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE)
            }
        }
        // Each rule is added at most once, since every add names a different constant.
        return rules
    }

    /**
     * 获取支持的策略，不支持的方法返回正常
     */
    fun getSupportStrategy(module: String, api: String): List<String> {
        // A new list is built on each call, so callers cannot change the table through the
        // returned value.
        val strategies = mutableListOf<String>()
        // "normal" is put first on every path, so the normal strategy is always reported as
        // supported.
        strategies.add("normal")
        // This is null when the module was never registered in updateSupportStrategy. That case
        // falls through to the normal-only result below.
        val moduleMap = supportedStrategy[module]
        if (moduleMap != null) {
            // This is null when the module exists but the API is not one of its keys. That case
            // also falls through to the normal-only result.
            val apiList = moduleMap[api]
            if (apiList != null) {
                // The API's list is appended after "normal". An empty list, as registered under
                // "permission", still leaves ["normal"]. A list that itself holds "normal" repeats
                // the entry, which does not change the contains checks in
                // getSupportGeneralStrategy.
                strategies.addAll(apiList)

                // The return happens only when both lookups succeed. Every miss reaches the
                // fallback after the if blocks instead.
                return strategies
            }
        }

        // 若模块或方法不在支持列表里
       return listOf("normal")
    }
}

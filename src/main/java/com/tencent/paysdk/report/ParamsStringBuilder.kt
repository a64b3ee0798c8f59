/*
 * Collects key-value pairs through chained kv calls and joins them into one ampersand-separated
 * string.
 */
package com.tencent.paysdk.report

import java.util.HashMap

class ParamsStringBuilder private constructor() {

    companion object{
        fun newBuilder(): ParamsStringBuilder {
            return ParamsStringBuilder()
        }
    }

    private val mParams: MutableMap<String, String> = HashMap<String, String>()

    fun kv(key: String?, params: String): ParamsStringBuilder {
        // Null or empty keys are dropped; a repeated key replaces the earlier value.
        if (key != null && key.isNotEmpty()) {
            mParams[key] = params
        }
        return this
    }

    fun build(): String {
        var iterator = mParams.iterator()
        var builder = StringBuilder()
        while (iterator.hasNext()){
            // Separator precedes every entry but the first, so {a=1,b=2} gives a=1&b=2 in HashMap
            // order.
            if(builder.isNotEmpty()){
                builder.append("&")
            }
            var entry = iterator.next()
            builder.append(entry.key).append("=").append(entry.value)
        }
        return builder.toString()
    }

    /**
     * Returns the internal map itself, so edits change later build output.
     */
    fun data() : MutableMap<String,String>{
        return  mParams
    }
}

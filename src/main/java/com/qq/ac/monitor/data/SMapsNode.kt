/*
 * Parses the "Size" value of a map assigned after construction, e.g. "8 kB" to 8.
 */
package com.qq.ac.monitor.data

import java.util.LinkedHashMap

class SMapsNode {
    lateinit var keyValueMap : LinkedHashMap<String, String>

    fun getSizeKb(): Int {
        return (keyValueMap["Size"]?: "").replace("kB", " ",false).trim().toInt()
    }
}

/*
 * Extends Topic with a read-only type string, set once from the constructor argument.
 */
package com.qq.ac.android.bean

class SuperTopicType : Topic {
    val type:String
    constructor(msg:String):super(){
        type = msg
    }
}

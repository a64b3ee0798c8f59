/*
 * Pairs a nullable module id with a nullable list of DySubViewActionBase children.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

import java.util.ArrayList

data class PayEvent(var module_id:String?,
                    var children:ArrayList<DySubViewActionBase>?)

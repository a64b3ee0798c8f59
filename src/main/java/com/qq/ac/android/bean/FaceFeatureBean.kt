/*
 * Pairs a return code with optional avatar Data, both nullable and serializable.
 */
package com.qq.ac.android.bean

import java.io.Serializable

data class FaceFeatureBean(var retcode:String?,
                      var retdata:Data?):Serializable

/*
 * Holds one read-only modId string and implements Serializable, so instances can go through Java
 * serialization.
 */
package com.qq.ac.android.evrovik.bean

import java.io.Serializable

class UpgradeMonthlyWelroTorData (val modId:String):Serializable

/*
 * Holds an optional, possibly null map in a type that implements Serializable.
 */
package com.tencent.trouter

import java.io.Serializable

class SerializableMap(val map: Map<*, *>? = null) : Serializable

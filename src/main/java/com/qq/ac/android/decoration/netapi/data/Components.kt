/*
 * Holds one component's picture and ownership state, read from JSON keys, and reports whether the
 * user owns it.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Components(
        @SerializedName("component_pic")
        val pic: String?,
        //component ownership, 2 represents it is available
        @SerializedName("owner_state")
        val state: Int?
) : Serializable{
        fun available():Boolean{
                // A null state, or any value other than 2, gives false.
                return state == 2
        }
}

/*
 * Gson-mapped host settings: a nullable open flag plus API path list.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class HostConf {
    var open: Int? = null

    /**
     * Stays null when the JSON lacks the api_path key.
     */
    @SerializedName("api_path")
    var apiPath: ArrayList<String>? = null


}

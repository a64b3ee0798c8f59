/*
 * Pairs an md5 string with the list of per-action configs.
 */
package com.qq.ac.android.bean.httpresponse

import java.util.ArrayList

data class WeexConfigDate(var md5: String?, var list: ArrayList<WeexConfigBean>?)

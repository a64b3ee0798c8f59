/*
 * Gives Gson a reusable type token for deserialising an ArrayList of String.
 */
package com.qq.ac.android.view.activity

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class StringListTypeToken internal constructor() : TypeToken<ArrayList<String>>()

/*
 * Gson-mapped, Java-serializable holder for one integer read from the JSON field adult_state.
 */
package com.qq.ac.android.interfaces

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserRechargeIdentityData(@SerializedName("adult_state")
                                    val adultState: Int): Serializable

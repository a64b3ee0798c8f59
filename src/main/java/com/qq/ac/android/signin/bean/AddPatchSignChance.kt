/*
 * Integer codes for whether a patch-sign chance exists.
 */
package com.qq.ac.android.signin.bean

enum class AddPatchSignChance(val value: Int) {
    NO_CHANCE(1),
    HAS_CHANCE(2);
}

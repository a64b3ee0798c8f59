/*
 * Sign-in states, each paired with a fixed integer code from 1 to 3.
 */
package com.qq.ac.android.signin.bean

enum class SignState(val value: Int) {
    UN_SIGNIN(1),
    SIGNIN(2),
    SIGNIN_NOT_TIME(3)
}

/*
 * Groups tab bar, navigation bar and user center styling; only tabBar can be reassigned.
 */
package com.qq.ac.android.decoration.manager.bean

import java.io.Serializable

data class Decoration(
    var tabBar: TabBar,

    val navigationBar: NavigationBar,


    val userCenter: UserCenter
) : Serializable

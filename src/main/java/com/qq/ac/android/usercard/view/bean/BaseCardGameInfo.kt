/*
 * Empty open base class giving BonusSetList a shared card-game parent type.
 */
package com.qq.ac.android.usercard.view.bean

open class BaseCardGameInfo

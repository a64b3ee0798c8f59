package com.qq.ac.android.utils

import app.log.LogsManager

/*
 * Short log calls that take the calling object as the tag (its class's simple name), as
 * logI("message", this) or "message".logI(this).
 */

private fun tagOf(owner: Any): String = owner.javaClass.simpleName

fun logD(message: String?, owner: Any) = LogsManager.debug(tagOf(owner), message)

fun logI(message: String?, owner: Any) = LogsManager.info(tagOf(owner), message)

fun logE(message: String?, owner: Any) = LogsManager.error(tagOf(owner), message)

@JvmName("logDOf")
fun String.logD(owner: Any) = logD(this, owner)

@JvmName("logIOf")
fun String.logI(owner: Any) = logI(this, owner)

@JvmName("logEOf")
fun String.logE(owner: Any) = logE(this, owner)

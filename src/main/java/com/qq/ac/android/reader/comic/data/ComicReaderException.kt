/*
 * Reader error carrying errorCode and msg; the Exception itself gets no message.
 */
package com.qq.ac.android.reader.comic.data

class ComicReaderException(val errorCode: Int, var msg: String = "") : Exception()

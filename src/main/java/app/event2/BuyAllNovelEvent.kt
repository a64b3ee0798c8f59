package app.event2

/**
 * The pay dialog's answer to buying every chapter of a novel: code 1 is success, with msg saying why
 * otherwise.
 */
class BuyAllNovelEvent(val code: Int, val msg: String)

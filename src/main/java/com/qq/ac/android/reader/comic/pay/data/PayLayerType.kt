/*
 * Maps each pay layer kind to the string type code it carries.
 */
package com.qq.ac.android.reader.comic.pay.data

enum class PayLayerType(val type: String) {
    BUY_VOLUME_LAYER("1"), //买捲
    BUY_TICKETS_LAYER("2"), //买话
    BUY_WHOLE_LAYER("3"), //整本完结买
    BUY_PACKAGE_LAYER("4"), //分包完结买
}

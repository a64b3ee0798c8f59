/*
 * Enumerates the two payment origins, CATALOG and DETAIL, in declaration order.
 */
package com.qq.ac.android.decoration.manager.bean

enum class DecorationPayFrom {
    CATALOG,
    DETAIL
}

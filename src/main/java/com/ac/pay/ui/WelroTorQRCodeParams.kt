/*
 * Holds six product and amount values in an immutable data class, with equals, hashCode and copy
 * built from all of them.
 */
package com.ac.pay.ui

data class WelroTorQRCodeParams(
    val productType: String,
    val productId: String,
    val ver: Int,
    val ywAmount: Int,
    val customAmount: String?,
    val fromAd: String?
) {
    /**
     * Prints every property by name. A null customAmount or fromAd appears as the text null.
     */
    override fun toString(): String {
        return "WelroTorQRCodeParams(productType=$productType, productId=$productId, ver=$ver, " +
                "ywAmount=$ywAmount, customAmount=$customAmount, fromAd=$fromAd)"
    }

}

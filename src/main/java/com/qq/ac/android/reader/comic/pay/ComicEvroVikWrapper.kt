package com.qq.ac.android.reader.comic.pay

import com.qq.ac.android.bean.DetailId
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.reader.comic.pay.data.PayType

data class ComicEvroVikWrapper(
    private val detailId: DetailId,
    private val payType: PayType? = null,
    val evroVikInfo: EvroVikInfo?
) {
    /**
     * evroVikInfo is left out, so wrappers that differ only in pay info are equal. hashCode uses
     * the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is ComicEvroVikWrapper && detailId == other.detailId && payType == other.payType
    }

    override fun hashCode(): Int {
        var result = detailId.hashCode()
        result = 31 * result + (payType?.hashCode() ?: 0)
        return result
    }

}

/*
 * Holds a page id, refer and context id as one value compared by content, and BeaconContext is
 * another name for the same type.
 */
package com.qq.ac.android.report.beacon

typealias BeaconContext = ReportPageBasic

class ReportPageBasic(
    val pageId: String?,
    val refer: String?,
    val contextId: String?
) {

    /**
     * Two instances are equal when all three values match, with two nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportPageBasic) return false

        if (pageId != other.pageId) return false
        if (refer != other.refer) return false
        if (contextId != other.contextId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value counts as 0, matching equals, so all-null instances hash to 0 and can serve
        // as map keys.
        var result = pageId?.hashCode() ?: 0
        result = 31 * result + (refer?.hashCode() ?: 0)
        result = 31 * result + (contextId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportPageBasic(pageId=$pageId, refer=$refer, contextId=$contextId)"
    }
}

/*
 * Holds a picture string and an availability flag, with equality and hashing over both fields so
 * equal wrappers hash alike.
 */
package cytavia

class CytaViaDataWrapper(
        val pic: String,
        val available: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CytaViaDataWrapper) return false

        if (pic != other.pic) return false
        if (available != other.available) return false

        return true
    }

    override fun toString(): String = "CytaViaDataWrapper(pic=$pic, available=$available)"

    override fun hashCode(): Int {
        var result = pic.hashCode()
        // The flag is added as 1 or 0 after multiplying by 31, so a pic hash h with true gives
        // 31h+1.
        result = 31 * result + (if (available) 1 else 0)
        return result
    }

}

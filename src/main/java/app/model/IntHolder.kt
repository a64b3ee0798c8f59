/*
 * Wraps an Int; the private constructor leaves create(), which always stores 1.
 */
package app.model

class IntHolder private constructor(
    val value: Int
) {

    companion object {

        fun create(): IntHolder {
            return IntHolder(1)
        }
    }
}

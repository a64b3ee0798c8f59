/*
 * Base for versions built from an int vararg. The first three numbers are major, minor and patch,
 * any missing one becomes -1, and further numbers are kept as extra components. Subclasses report
 * through isCompatible whether data of their version can be read, and they can build that on
 * isCompatibleWith. The ordering checks compare only major, minor and patch, while equals and
 * hashCode also include the extra components.
 */
package version.metadata

abstract class SemanticVersion(vararg val numbers: Int) {

    val major = numbers.getOrElse(0) { -1 }

    val minor = numbers.getOrElse(1) { -1 }
    private val patch = numbers.getOrElse(2) { -1 }

    /**
     * Example: (1, 4, 2, 7, 9) keeps [7, 9]. With three or fewer numbers, the list is empty.
     */
    private val components = if (numbers.size > 3) numbers.asList().subList(3, numbers.size).toList() else listOf()

    /** Whether data of this version can be read by the current reader. */
    abstract val isCompatible: Boolean

    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false

        if (this.minor > minor) return true
        if (this.minor < minor) return false

        // Example: 1.4.2 isAtLeast(1, 4, 0) is true. A version with no patch (-1) is below any
        // patch of 0 or more.
        return this.patch >= patch
    }

    fun isAtLeast(version: SemanticVersion): Boolean {
        return isAtLeast(version.major, version.minor, version.patch)
    }

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false

        if (this.minor < minor) return true
        if (this.minor > minor) return false

        return this.patch <= patch
    }

    override fun equals(other: Any?): Boolean {
        // Requires the exact same class, so two different subclasses with the same numbers are not
        // equal.
        if (other == null || javaClass != other.javaClass) return false

        other as SemanticVersion
        return major == other.major &&
               minor == other.minor &&
               patch == other.patch &&
               components == other.components
    }

    /**
     * Example with ourVersion 1.5: 1.3 is compatible, 1.6 and 2.0 are not. For major 0, minor must
     * match exactly, so 0.3 against 0.4 is not compatible.
     */
    protected fun isCompatibleWith(ourVersion: SemanticVersion): Boolean {
        return if (major == 0) {
            ourVersion.major == 0 && minor == ourVersion.minor
        } else major == ourVersion.major &&
               minor <= ourVersion.minor
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + components.hashCode()
        return result
    }

    override fun toString(): String {
        // Stops at the first -1, so a vacant slot hides any later numbers. If every slot is
        // vacant, the result is "unknown".
        val nonVacant = numbers.takeWhile { it != -1 }
        return if (nonVacant.isEmpty()) "unknown" else nonVacant.joinToString(".")
    }

    companion object {
    }
}

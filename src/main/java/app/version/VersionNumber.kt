/*
 * Describes a version as a list of ints and reads one from a stream as a count followed by that
 * many big-endian ints. isCompatible compares it with CURRENT.
 */
package app.version

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import version.metadata.SemanticVersion

class VersionNumber(vararg numbers: Int) : SemanticVersion(*numbers) {

    override val isCompatible: Boolean get() = isCompatibleWith(CURRENT)

    companion object VersionReader {

        @JvmField
        val CURRENT = VersionNumber(1, 0, 7)

        init {
            VersionNumber()
        }

        @Throws(IOException::class)
        fun read(stream: InputStream): VersionNumber {
            val dataStream = DataInputStream(stream)
            // A count of 0 or less produces an empty range, and so a version with no segments; a
            // short stream makes readInt throw EOFException.
            val size = dataStream.readInt()
            val segments = (1..size).map { dataStream.readInt() }
            return VersionNumber(*segments.toIntArray())
        }
    }
}

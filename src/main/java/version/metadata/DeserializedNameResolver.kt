/*
 * Resolves indices from Kotlin metadata into strings and qualified names, using a protobuf string
 * table and a qualified-name table. Each qualified-name entry points to its parent.
 * collectNameParts walks that chain to the root and sorts the short names into package parts and
 * class parts. getQualifiedName and isLocalName each repeat this walk on every call.
 */
package version.metadata

import java.util.LinkedList

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable.QualifiedName.Kind

class DeserializedNameResolver(
    private val strings: ProtoBuf.StringTable,
    private val qualifiedNames: ProtoBuf.QualifiedNameTable
) : NameResolver {
    override fun getString(index: Int): String {
        return strings.getString(index)
    }

    /**
     * Example: the entry Entry (class) has parent Map (class), then collections and kotlin
     * (packages), giving kotlin/collections/Map.Entry. With no package parts, the result is just
     * Map.Entry.
     */
    override fun getQualifiedName(index: Int): String {
        return buildString {
            val (packageParts, classParts) = collectNameParts(index)

            // If the package is not empty, add all of its parts, divided by '/', and then a '/' itself,
            // so that the class name parts are separated from the package name parts also by '/'.
            if (packageParts.isNotEmpty()) {
                append(packageParts.joinToString("/"))
                append('/')
            }

            append(classParts.joinToString("."))
        }
    }

    /**
     * True if any entry on the chain is LOCAL, not only the entry at the given index.
     */
    override fun isLocalName(index: Int): Boolean {
        return collectNameParts(index).third
    }

    private fun collectNameParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packageParts = LinkedList<String>()
        val classParts = LinkedList<String>()
        var isLocal = false

        var next = index
        // -1 marks the root. Each parent is prepended, so both lists end up ordered outermost
        // first.
        while (next != -1) {
            val proto = qualifiedNames.getQualifiedName(next)
            val shortName = getString(proto.shortName)
            // Throws if an entry has no kind. LOCAL parts join the class parts and are later
            // joined with '.'.
            when (proto.kind!!) {
                Kind.CLASS -> classParts.addFirst(shortName)
                Kind.PACKAGE -> packageParts.addFirst(shortName)
                Kind.LOCAL -> {
                    isLocal = true
                    classParts.addFirst(shortName)
                }
            }
            next = proto.parentQualifiedName
        }

        return Triple(packageParts, classParts, isLocal)
    }
}

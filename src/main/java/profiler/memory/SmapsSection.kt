/*
 * Holds one smaps section's fields in insertion order. The name parameter is not stored.
 */
package profiler.memory

class SmapsSection(name: String) {
    private val fields: MutableMap<String, String>

    fun put(key: String, value: String) {
        fields[key] = value
    }

    val sizeKb: Int
        get() = fields["Size"].orEmpty().replace("kB", " ").trim().toInt()

    init {
        fields = LinkedHashMap()
    }
}

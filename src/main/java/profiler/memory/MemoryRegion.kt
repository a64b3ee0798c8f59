/*
 * Groups smaps sections under a name and totals their sizes in kB. Sorting a list of regions puts
 * the largest first.
 */
package profiler.memory

class MemoryRegion(private val name: String) : Comparable<MemoryRegion> {
    private val sections: MutableList<SmapsSection>

    fun addSection(node: SmapsSection) {
        sections.add(node)
    }

    /**
     * Subtracting in reverse gives descending order: a 300 kB region against a 100 kB one returns
     * -200, so the 300 kB region sorts first.
     */
    override fun compareTo(other: MemoryRegion) =
        other.totalSizeKb - totalSizeKb

    val totalSizeKb: Int
        get() = sections.sumOf { it.sizeKb }

    override fun toString(): String {
        return "$name size=$totalSizeKb kB"
    }

    init {
        sections = ArrayList()
    }
}

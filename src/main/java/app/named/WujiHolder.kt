/*
 * Holds one NamedItem; getWuji throws until setWuji has run.
 */
package app.named

object WujiHolder {
    private lateinit var iWuji: NamedItem

    fun getWuji(): String {
        return iWuji.getName()
    }

    fun setWuji(iWuji: NamedItem) {
        this.iWuji = iWuji
    }
}

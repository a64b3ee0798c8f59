/*
 * Keeps a ratio and level for one instance, with ratio starting at -1f until set; the level is
 * copied from the shared companion default when the instance is built, so changing the default
 * later does not change existing instances.
 */
package app.config

class ReaderConfig {
    private var ratio = -1f
    private var level: Int =
        globalLevel

    fun getRatio(): Float {
        return ratio
    }

    fun getLevel(): Int {
        return level
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
    }

    fun setLevel(level: Int) {
        this.level = level
    }

    companion object {
        private var globalLevel = 1

        fun getGlobalLevel(): Int {
            return globalLevel
        }

        fun setGlobalLevel(level: Int) {
            globalLevel = level
        }
    }
}

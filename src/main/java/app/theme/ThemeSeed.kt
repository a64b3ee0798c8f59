/*
 * The private constructor leaves createDefault, always value 1, as the sole factory.
 */
package app.theme

class ThemeSeed private constructor(
    val value: Int) {
    companion object{

        fun createDefault(): ThemeSeed {
            return ThemeSeed(1)
        }
    }
}

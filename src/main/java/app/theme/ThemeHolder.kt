package app.theme

import com.qq.ac.android.decoration.netapi.data.Theme

/**
 * 皮肤持有
 */
class ThemeHolder (
    val theme: Theme
)

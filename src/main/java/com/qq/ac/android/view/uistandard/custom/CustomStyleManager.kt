package com.qq.ac.android.view.uistandard.custom

/**
 * Holds the style settings that the home page's custom cards share. The main screen initialises
 * it at start; with none given, the cards keep their own default styles.
 */
class CustomStyleManager private constructor() {

    var config: Any? = null
        private set

    fun init(config: Any?) {
        this.config = config
    }

    companion object {
        @JvmField
        val instance = CustomStyleManager()
    }
}

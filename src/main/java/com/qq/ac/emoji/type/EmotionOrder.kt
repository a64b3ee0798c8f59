/*
 * Serializable holder for an array of sticker pack strings, null until one is assigned.
 */
package com.qq.ac.emoji.type

import java.io.Serializable

class EmotionOrder : Serializable {
    var sticker_packs: Array<String>? = null
}

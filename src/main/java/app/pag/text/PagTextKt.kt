/*
 * Replaces a text layer's string with the given text, or with an empty string for null; returns
 * false when the layer has no text data.
 */
package app.pag.text

import org.libpag.PAGFile

fun PAGFile.setPagText(textLayerIndex : Int, text: String?): Boolean {
    getTextData(textLayerIndex)?.let {
        it.text = text ?: ""
        replaceText(textLayerIndex, it)
        return true
    }
    return false
}

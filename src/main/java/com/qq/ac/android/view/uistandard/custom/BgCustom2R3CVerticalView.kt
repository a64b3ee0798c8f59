/*
 * Subclasses BgCustomBaseView with the fixed arguments 3 and 0.75757575f and adds no behaviour of
 * its own.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context

class BgCustom2R3CVerticalView(context: Context) : BgCustomBaseView(context, 3, 0.75757575f) {


    companion object

}

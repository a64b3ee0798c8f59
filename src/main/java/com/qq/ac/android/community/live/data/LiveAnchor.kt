package com.qq.ac.android.community.live.data

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

/**
 * One anchor card of the live home list, made from a child of the live or recommend module.
 * The live list leaves type at LIVE; the recommend list sets RECOMMEND. localIndex is the card's
 * place in its module.
 */
data class LiveAnchor(var anchorViewAction: DySubViewActionBase) {
    var type: AnchorType = AnchorType.LIVE
    var localIndex: Int = 0
}

/*
 * Orders titles by ascending level, which fixes the slot order in the rank header.
 */
package com.qq.ac.android.lorderio.adapter

import com.qq.ac.android.lorderio.bean.LordeRioTitle

class TitleLevelComparator : Comparator<LordeRioTitle> {
    override fun compare(o1: LordeRioTitle, o2: LordeRioTitle): Int {
        return compareValues(o1.level, o2.level)
    }
}

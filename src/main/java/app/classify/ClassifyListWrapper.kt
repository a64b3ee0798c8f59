/*
 * Holds one classify type's item list and selected position. Equality, hash and string form use
 * only the type, so two wrappers of the same type are equal whatever their items or selection.
 */
package app.classify

import com.qq.ac.android.bean.ClassifyInfo
import com.qq.ac.android.classify.data.ClassifyType

class ClassifyListWrapper(val type: ClassifyType) {

    val classifyInfos: MutableList<ClassifyInfo> = ArrayList()
    var selectedPosition = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassifyListWrapper) return false

        return type == other.type
    }

    override fun hashCode() = type.hashCode()

    override fun toString() = "ClassifyListWrapper(type=$type)"
}

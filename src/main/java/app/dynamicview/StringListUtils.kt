/*
 * Returns the element at an index, or null when the list is null or too short.
 */
package app.dynamicview

import java.util.ArrayList

class StringListUtils {
    companion object StringListHelper {
        fun getStringAt(index:Int,list:ArrayList<out String?>?): String? {

            return if(list?.size ?: 0 > index){
                list?.get(index)
            }else{
                null
            }

        }
    }


}

/*
 * Returns null when index is at or past size instead of calling get.
 */
package app.util

fun <T>ArrayList<T>.getOrNull(index:Int):T?{
    if(index < size){
        return get(index)
    }
    return null
}

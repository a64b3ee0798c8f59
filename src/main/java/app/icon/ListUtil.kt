/*
 * Returns the element at index when index is below size, otherwise null.
 */
package app.icon

fun <T> ArrayList<T>.getOrNull(index: Int): T?{
    if(index < size){
        return this.get(index)
    }
    return null
}

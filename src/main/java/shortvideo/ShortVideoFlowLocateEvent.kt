/*
 * Holds a single feed id; data-class equality and hashing compare by that id alone.
 */
package shortvideo

data class ShortVideoFlowLocateEvent(val feedId: String)

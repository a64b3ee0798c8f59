/*
 * Holds one process-wide ReaderActions; reading it before assignment throws.
 */
package app.listener

import reader.ReaderActions

object DependenceHolder {
    lateinit var dependence: ReaderActions
}

/*
 * Immutable data holder wrapping one HybrideRxEvent, compared and printed by that event.
 */
package app.hybrid3

import com.ac.android.library.common.hybride.base.HybrideRxEvent

data class HybridKeepAliveEvent(
    val event: HybrideRxEvent
)

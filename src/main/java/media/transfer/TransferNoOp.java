/*
 * Static hook that accepts metrics and a response time and does nothing.
 */
package media.transfer;

import com.google.android.exoplayer2.upstream.m_2;

public final class TransferNoOp {
    public static void handleEvent(m_2 metrics, long cacheHitResponseTimeMs) {
    }
}

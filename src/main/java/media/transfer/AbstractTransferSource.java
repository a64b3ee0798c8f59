/*
 * Base for data sources that passes transfer lifecycle events on to registered listeners.
 * Subclasses call transferInitializing, then transferStarted, which keeps the request spec, then
 * bytesTransferred as data arrives, and finally transferEnded, which clears the spec.
 * bytesTransferred and transferEnded read the kept spec, so they rely on transferStarted having
 * run first. Every event carries this source, the spec and the network flag fixed at construction.
 */
package media.transfer;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.e_2;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Map;

public abstract class AbstractTransferSource implements e_2 {
    /**
     * Starts with capacity 1 and is walked by index up to listenerCount, which grows in step with
     * it.
     */
    private final ArrayList<TransferListener> listeners;
    private final boolean isNetwork;
    private int listenerCount;
    @Nullable
    private DataSpec dataSpec;

    protected AbstractTransferSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
        this.listeners = new ArrayList<>(1);
    }

    @Override
    public final void m(TransferListener listener) {
        Assertions.checkNotNull(listener);
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            this.listenerCount++;
        }

    }

    protected final void bytesTransferred(int bytesTransferred) {
        DataSpec dataSpec = Util.castNonNull(this.dataSpec);

        for (int i = 0; i < this.listenerCount; ++i) {
            this.listeners.get(i).onBytesTransferred(this, dataSpec, this.isNetwork, bytesTransferred);
        }

    }

    protected final void transferEnded() {
        DataSpec dataSpec = Util.castNonNull(this.dataSpec);

        for (int i = 0; i < this.listenerCount; ++i) {
            this.listeners.get(i).onTransferEnd(this, dataSpec, this.isNetwork);
        }

        this.dataSpec = null;
    }

    /**
     * Receives the spec directly because none has been stored yet at this stage.
     */
    protected final void transferInitializing(DataSpec dataSpec) {
        for (int i = 0; i < this.listenerCount; ++i) {
            this.listeners.get(i).onTransferInitializing(this, dataSpec, this.isNetwork);
        }

    }

    protected final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;

        for (int i = 0; i < this.listenerCount; ++i) {
            this.listeners.get(i).onTransferStart(this, dataSpec, this.isNetwork);
        }

    }

    @Override
    public Map a() {
        return EmptyHeaders.emptyResponseHeaders(this);
    }
}

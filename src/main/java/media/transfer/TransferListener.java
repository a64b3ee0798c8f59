/*
 * Lifecycle callbacks that AbstractTransferSource invokes for initializing, start, each byte count
 * and end. Each call passes the source, the request spec and the network flag.
 */
package media.transfer;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.e_2;

public interface TransferListener {

    void onTransferEnd(e_2 source, DataSpec dataSpec, boolean isNetwork);

    void onBytesTransferred(e_2 source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

    void onTransferStart(e_2 source, DataSpec dataSpec, boolean isNetwork);

    void onTransferInitializing(e_2 source, DataSpec dataSpec, boolean isNetwork);
}

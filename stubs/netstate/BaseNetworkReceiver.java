package netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the network-state library's receiver base (which no registry serves under this
 * name): a subclass registers for connectivity broadcasts and calls onNetworkChanged, which reads
 * the system's active network and keeps whether one is connected and its type.
 */
public abstract class BaseNetworkReceiver {

    private boolean connected;
    private int type = -1;

    protected void onNetworkChanged(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        type = info == null ? -1 : info.getType();
    }
}

package app.dialog;

import android.content.Context;

/**
 * One dialog in a {@link NodeChain}: its key (one node a key in a chain), the node shown after it
 * is dismissed, and the show call, which shows the dialog or passes straight on to that next node.
 */
public interface ChainNode {
    String getDialogKey();

    void tryShow(Context context);

    ChainNode getDismissListener();

    void setDismissListener(ChainNode listener);
}

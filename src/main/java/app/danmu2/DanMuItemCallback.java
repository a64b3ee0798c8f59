/*
 * Callback interface that hands one DanmuItem per call to its implementer.
 */
package app.danmu2;

public interface DanMuItemCallback {

    void onItem(DanmuItem item);
}

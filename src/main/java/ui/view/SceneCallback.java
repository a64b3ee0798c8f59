/*
 * Extends BaseView; onResult takes request and result codes plus a String payload.
 */
package ui.view;

public interface SceneCallback extends BaseView {
    void onDone();

    void onResult(int requestCode, int resultCode, String payload);
}

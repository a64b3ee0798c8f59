/*
 * Declares two no-argument methods, one for confirm and one for dismiss.
 */
package ui.view;

public interface SimpleActionView {
    void onConfirm();

    void onDismiss();
}

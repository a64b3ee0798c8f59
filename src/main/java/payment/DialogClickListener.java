/*
 * Callback for a dialog button click that receives the button, an extra view and the dialog.
 */
package payment;

import android.app.Dialog;
import android.view.View;

public interface DialogClickListener {
    void onDialogClick(int whichButton, View extraView, Dialog dialog);
}

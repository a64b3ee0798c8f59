/*
 * One callback that receives a view id, the View and its Dialog.
 */
package com.qq.ac.android.callback;

import android.app.Dialog;
import android.view.View;

public interface ViewDialogListener {
	void getView(int id, View v, Dialog d);
}

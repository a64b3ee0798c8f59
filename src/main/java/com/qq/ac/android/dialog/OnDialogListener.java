/*
 * Empty base that the confirm, disclaimer and notify callbacks extend.
 */
package com.qq.ac.android.dialog;

public interface OnDialogListener {

}

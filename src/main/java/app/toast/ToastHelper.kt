/*
 * Passes toast text to the error-toast helper imported under an alias.
 */
package app.toast

import toast.ToastHelper as ErrorToastHelper

object ToastHelper {
    fun showToast(text: String) {
        ErrorToastHelper.showErrorToast(text)
    }
}

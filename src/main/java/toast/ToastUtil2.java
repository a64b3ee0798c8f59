/*
 * Shows short toasts through showToast, which every other public method calls with its text
 * unchanged; init must run first so there is an application to show them with.
 */
package toast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread, with the application that init gives. Empty text and calls before
 * init show nothing. Each kind (success, warning, error, network error) is a plain toast.
 */
public final class ToastUtil2 {

    /**
     * The field holds an Application, whose lifetime is the process's, so keeping it static pins
     * no Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil2() {
    }

    /**
     * A later call replaces the stored application; passing null turns toasts off again.
     */
    public static void init(Application app) {
        application = app;
    }

    public static void showToast(String text) {
        // Read once into a local so the null check and the toast use the same value even if init
        // runs meanwhile.
        final Application app = application;
        if (app == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Toast.makeText needs a Looper on its thread, so only a main-thread caller shows
        // directly; any other thread posts to MAIN, which is bound to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void showNormal(String text) {
        showToast(text);
    }

    public static void showSuccess(String text) {
        showToast(text);
    }

    public static void showSuccessToast(String text) {
        showToast(text);
    }

    public static void showWarning(String text) {
        showToast(text);
    }

    public static void showWarn(String text) {
        showToast(text);
    }

    public static void showWarningToast(String text) {
        showToast(text);
    }

    public static void showErrorToast(String text) {
        showToast(text);
    }

    public static void showNetError(String text) {
        showToast(text);
    }
}

package keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import callback.KeyboardListener;

/**
 * Stand-in for the panel-switch library's helper, which the project names only under this
 * shortened name and no registry serves. Its builder takes the window and the root view and
 * attaches a keyboard listener: the root's layout is watched, and when the visible part of the
 * window shrinks by more than a quarter of the root's height the keyboard counts as shown
 * (onKeyboardShown); when it grows back, everything counts as hidden (onHideAll). It binds no
 * panels, so onPanelShown and onPanelSizeChanged are never called.
 */
public class ApiResult {
    private final View root;
    private final KeyboardListener listener;
    private boolean keyboardShown;

    private ApiResult(Window window, View root, KeyboardListener listener) {
        this.root = root;
        this.listener = listener;
    }

    private void attach() {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                boolean shown = height > 0 && height - visible.height() > height / 4;
                if (shown == keyboardShown || listener == null) {
                    keyboardShown = shown;
                    return;
                }
                keyboardShown = shown;
                if (shown) {
                    listener.onKeyboardShown();
                } else {
                    listener.onHideAll();
                }
            }
        });
    }

    public static class Builder {
        private final Window window;
        private final View root;
        private KeyboardListener listener;

        public Builder(Window window, View root) {
            this.window = window;
            this.root = root;
        }

        public Builder setListener(KeyboardListener listener) {
            this.listener = listener;
            return this;
        }

        public ApiResult attach() {
            ApiResult result = new ApiResult(window, root, listener);
            result.attach();
            return result;
        }
    }
}

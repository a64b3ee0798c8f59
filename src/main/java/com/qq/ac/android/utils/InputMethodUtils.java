/*
 * Wraps InputMethodManager calls that hide and show the soft keyboard, and guesses whether the
 * keyboard is up from window geometry. It also uses reflection to null out the View references
 * that the manager holds in four private fields. fixInputMethodLeak clears a field only while the
 * held view's context is the caller's context. clearInputMethodViews clears every View it finds,
 * whoever owns it. Service lookups go through Pandora.getSystemService, except in
 * hideSoftInputFromActivity, which asks the Activity directly.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.mobileqq.pandora.Pandora;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InputMethodUtils {

    /**
     * Walks the four field names in order. A name that fails (no such field on this class, access
     * denied, a failing cast) is printed and skipped, and the loop goes on to the next name.
     */
    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = ( InputMethodManager ) Pandora.getSystemService(context, Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // getDeclaredField is called on the runtime class of imm, so only fields declared directly
        // on that class are found.
        String[] arrayOfString = new String[] {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (String fieldName: arrayOfString) {
            try{
                Field filed = imm.getClass().getDeclaredField(fieldName);
                if (filed == null) {
                    return;
                }
                if(!filed.isAccessible()){
                    filed.setAccessible(true);
                }
                Object obj = filed.get(imm);
                if (obj == null || !(obj instanceof View)) {
                    continue;
                }
                // A DecorContext is not compared as it is: the code reads its mPhoneWindow field
                // and calls getContext on that window, and compares the context it gets back.
                Context stubContext = ((View) obj).getContext();
                if (stubContext.getClass().getSimpleName().contains("DecorContext")) {
                    Field filedMPhoneWindow = ReflectUtil.findField(stubContext.getClass(), "mPhoneWindow");
                    if (filedMPhoneWindow != null) {
                        filedMPhoneWindow.setAccessible(true);
                        Object phoneWindow = filedMPhoneWindow.get(stubContext);
                        Method getContext = ReflectUtil.findMethod(phoneWindow.getClass(), "getContext");
                        Context decorContext = (Context) ReflectUtil.invokeNoArgs(getContext, phoneWindow);
                        stubContext = decorContext;
                    }
                }
                // This is an identity comparison. The first field whose view resolves to another
                // context ends the whole loop, so the names after it are not examined.
                if (stubContext != context) {
                    break;
                }
                // Reached only when the view's resolved context is the very object passed in.
                filed.set(imm, null);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Runs the same reflective walk as fixInputMethodLeak but with no ownership check: every
     * non-null View among the four fields is set to null. The context is used only to look up the
     * service.
     */
    public static void clearInputMethodViews(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = ( InputMethodManager ) Pandora.getSystemService(context, Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arrayOfString = new String[] {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (String fieldName: arrayOfString) {
            try {
                Field filed = imm.getClass().getDeclaredField(fieldName);
                if(!filed.isAccessible()){
                    filed.setAccessible(true);
                }
                Object obj = filed.get(imm);
                if (obj == null || !(obj instanceof View)) {
                    continue;
                }
                filed.set(imm, null);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden for the whole activity window.
     */
    public static void hideSoftInputFromActivity(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard tied to the window this view is attached to; flag 0 requests no extra
     * hide behaviour.
     */
    public static void hideSoftInputFromView(View view) {
        InputMethodManager imm = ( InputMethodManager ) Pandora.getSystemService(view.getContext(), Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Compares the bottom of the visible display frame with two thirds of the decor view's height.
     * For a decor height of 1800 the threshold is 1200, so a visible bottom of 1000 reports shown
     * and one of 1700 reports hidden. heightDiff holds the full height, not a difference.
     */
    public static boolean isKeyboardShown(Window window) {
        final float SOFT_KEY_BOARD_MIN_HEIGHT = 2 / 3f;
        int heightDiff = window.getDecorView().getHeight();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return heightDiff * SOFT_KEY_BOARD_MIN_HEIGHT > rect.bottom;
    }

    /**
     * A null view does nothing. Focus is requested before showSoftInput so that the view can
     * receive the input.
     */
    public static void showSoftInputForView(View view) {
        if (view != null) {
            view.requestFocus();
            InputMethodManager imm = ( InputMethodManager ) Pandora.getSystemService(view.getContext(), Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Unlike showSoftInputForView, this does not request focus first.
     */
    public static void showSoftInputFromEditText(EditText editText) {
        InputMethodManager imm = (InputMethodManager) Pandora.getSystemService(editText.getContext(), Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }
}

/*
 * Declares callbacks a comic payment view exposes: loading display, payment outcome, pay dialog
 * show and dismiss, buy clicks, and an action that is stored and read back. The nested class
 * supplies static do-nothing defaults that take the view as their first argument.
 */
package com.qq.ac.android.reader.comic.pay;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComicPayView {

    void hideLoading2();

    void onPaySuccess();

    void onPayFailed();

    void showPayDialog();

    void dismissDialog();

    void setAction(@Nullable DySubViewActionBase dySubViewActionBase);

    void onBuyClick();

    @Nullable
    DySubViewActionBase getAction();

    void showLoading();


    /**
     * Every method here ignores its arguments; only getAction returns a value, always null.
     */
    final class ComicPayViewDefaults{
        public static void hideLoading(@NotNull ComicPayView comicPayView){};

        @Nullable
        public static DySubViewActionBase getAction(@NotNull ComicPayView comicPayView){
            return null;
        };

        public static void onPaySuccess(@NotNull ComicPayView comicPayView){};

        public static void onPayFailed(@NotNull ComicPayView comicPayView){};

        public static void showPayDialog(@NotNull ComicPayView comicPayView){};

        public static void dismissDialog(@NotNull ComicPayView comicPayView){};

        public static void setAction(@NotNull ComicPayView comicPayView, @Nullable DySubViewActionBase dySubViewActionBase){};

        public static void onBuyClick(@NotNull ComicPayView comicPayView){};

        /**
         * Has no counterpart among the interface's declared methods.
         */
        public static void refreshPayState(@NotNull ComicPayView comicPayView){};

    }
}

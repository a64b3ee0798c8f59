/*
 * Declares the callbacks a payment view answers: showing and hiding the pay dialog, reporting a
 * failed or successful payment, refreshing pay state, showing loading, and holding a dynamic
 * sub-view. PayViewDefaults supplies static no-op bodies that take the view as an explicit $this
 * argument, so an implementer can forward to them.
 */
package com.qq.ac.android.reader.comic.pay;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PayView {
    
    void showPayDialog();
    
    
    void hidePayDialog();
    
    void onPayFailed();
    
    void onPaySuccess(); 
    
    void dismiss2();

    void setDynamicView(@Nullable DySubViewActionBase subViewActionBase);

    void refreshPayState();
    
    void showLoading();

    @Nullable
    DySubViewActionBase getDynamicView();

    /**
     * Empty default implementations of the interface methods.
     */
    public final static class PayViewDefaults {

        public static void dismiss(@NotNull PayView $this) {
        }

        /**
         * Returns null whatever an earlier setDynamicView call passed, so callers relying on this
         * default must handle a missing view.
         */
        @Nullable
        public static DySubViewActionBase getDynamicView(@NotNull PayView $this) {
            return null;
        }

        public static void showPayDialog(@NotNull PayView $this) {
        }

        public static void hidePayDialog(@NotNull PayView $this) {
        }

        public static void onPayFailed(@NotNull PayView $this) {
        }

        public static void onPaySuccess(@NotNull PayView $this) {
        }

        /**
         * Discards the argument; nothing is stored.
         */
        public static void setDynamicView(@NotNull PayView $this, @Nullable DySubViewActionBase subViewActionBase) {
        }

        public static void refreshPayState(@NotNull PayView $this) {
        }

        public static void showLoading(@NotNull PayView $this) {
        }
    }
}

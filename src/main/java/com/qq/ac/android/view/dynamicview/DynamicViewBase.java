/*
 * Defines the contract for a data-driven list item view. The view takes a DynamicViewData and an
 * IView host, receives a teardown call, and reports its visible children. DefaultImpls holds
 * static default bodies that take the implementing view as their first argument. Companion,
 * reached through COMPANION, converts a ViewAction into a ViewJumpAction.
 */
package com.qq.ac.android.view.dynamicview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.interfacev.IView;

import java.util.ArrayList;

import kotlin.Metadata;

public interface DynamicViewBase {
    Companion COMPANION = Companion.INSTANCE;

    void setData(DynamicViewData type);

    DynamicViewData getData();

    void setIView(IView iView);


    /**
     * onDestroyView
     */
    void onDestroyView();


    ArrayList<DySubViewActionBase> getVisiableChildList();


    @Metadata
    final class DefaultImpls {
        /**
         * -2 is WRAP_CONTENT, so the item sizes to its content in both directions.
         */
        public static RecyclerView.LayoutParams createLayoutParams(DynamicViewBase base) {
            return new RecyclerView.LayoutParams(-2, -2);
        }

        public static ArrayList<DySubViewActionBase> createChildList(DynamicViewBase base) {
            return new ArrayList();
        }

        /**
         * Zero width and height, so the item takes no space in the list.
         */
        public static RecyclerView.LayoutParams createEmptyLayoutParams(DynamicViewBase base) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-2, -2);
            params.height = 0;
            params.width = 0;
            return params;
        }

        /**
         * These are no-op defaults that implementers may override.
         */
        public static void onIViewAttached(DynamicViewBase base, IView iView) {
        }

        public static void onAttach(DynamicViewBase base) {
        }

        public static void onPositionChanged(DynamicViewBase base, int position) {
        }

        /**
         * Returns true when any part of the view is visible on screen. The filled Rect is thrown
         * away.
         */
        public static boolean isGlobalVisible(DynamicViewBase base, View view) {
            Rect rect = new Rect();
            return view.getGlobalVisibleRect(rect);
        }
    }

    final class Companion {
        public static final DynamicViewBase.Companion INSTANCE;

        private Companion() {
        }

        /**
         * Accepts null: a null action gives a null name and params and an empty receiver, and a
         * null receiver alone also becomes "". The third argument is always null.
         */
        public final ViewJumpAction toViewJumpAction(ViewAction action) {
            String name = action != null ? action.getName() : null;
            ActionParams params = action != null ? action.getParams() : null;
            String receiver = action != null ? action.getReceiver() : null;
            if (receiver == null) {
                receiver = "";
            }

            return new ViewJumpAction(name, params, (String) null, receiver);
        }

        static {
            // The single instance is created when the class is first initialized. The private
            // constructor stops any other instance from being made.
            DynamicViewBase.Companion companion = new DynamicViewBase.Companion();
            INSTANCE = companion;
        }
    }
}

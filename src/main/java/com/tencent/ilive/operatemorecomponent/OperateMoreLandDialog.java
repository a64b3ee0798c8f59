/*
 * Landscape bottom sheet that shows operation items in a horizontal RecyclerView using a list
 * adapter supplied from outside. A tap on an item forwards the item's type to the outer click
 * listener and then closes the sheet. The adapter must be set before the view is created, and it
 * is dropped on dismiss.
 */
package com.tencent.ilive.operatemorecomponent;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.ilive.uicomponent.operatemorecomponent.R;

public class OperateMoreLandDialog extends HalfDialogBase {
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int i) {
            this.space = i;
        }

        /**
         * Only the right edge gets the gap, so every item, including the last, is followed by the
         * same space and nothing is added before the first.
         */
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            rect.right = this.space;
        }
    }

    private OperateMoreDialog.ItemClickListener mItemClickListener;
    /**
     * Dismisses after every tap, even when no outer listener is set, so the sheet always closes on
     * selection.
     */
    private OperateLandListAdapter.OperationMoreItemClickListener mOnItemClickListener = new OperateLandListAdapter.OperationMoreItemClickListener() {
        public void onItemClick(ItemModel itemModel) {
            if (OperateMoreLandDialog.this.mItemClickListener != null) {
                OperateMoreLandDialog.this.mItemClickListener.onClick(itemModel.mType);
            }
            OperateMoreLandDialog.this.dismiss();
        }
    };
    private View mContentView;
    private OperateLandListAdapter mListAdapter;

    public boolean isLandscape() {
        return true;
    }

    public void adjustDialogLocation(Window window) {
        // Pins the sheet to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
    }

    public void adjustDialogSize(Window window) {
        // -1 is MATCH_PARENT, giving a full-width sheet with a fixed 120 dp height.
        window.setLayout(-1, UIUtil.dp2px(getContext(), 120.0f));
    }

    public int getAnimationStyleRes() {
        return R.style.AnchorMoreAnimationStyle;
    }

    public int getDialogStyleRes() {
        return R.style.Actionsheet_Theme;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mContentView = layoutInflater.inflate(R.layout.operate_more_layout_landscape, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) this.mContentView.findViewById(R.id.anchor_more_list);
        // Orientation 0 is horizontal and not reversed, so items run left to right in a single
        // row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        recyclerView.addItemDecoration(new SpacesItemDecoration(UIUtil.dp2px(getContext(), 32.0f)));
        // mListAdapter is used directly here, so setListAdapter must already have been called or
        // these two lines fail.
        recyclerView.setAdapter(this.mListAdapter);
        this.mListAdapter.setOnItemClickListener(this.mOnItemClickListener);
        // The content view is made fully opaque each time it is created.
        this.mContentView.setAlpha(1.0f);
        return this.mContentView;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Clearing the adapter on dismiss means a caller reusing this dialog must call
        // setListAdapter again before it is shown.
        this.mListAdapter = null;
    }

    public void setItemClickListener(OperateMoreDialog.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Must be called before the view is created, since onCreateView attaches this adapter and sets
     * its click listener.
     */
    public void setListAdapter(OperateLandListAdapter operateLandListAdapter) {
        this.mListAdapter = operateLandListAdapter;
    }
}

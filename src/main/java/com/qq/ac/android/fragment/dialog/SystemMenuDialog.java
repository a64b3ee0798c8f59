/*
 * Builds a menu with one inflated row per string in items, in list order. A tapped row is reported
 * through DialogHandler by its zero-based position before the dialog dismisses. A null items list
 * yields an empty menu, and a null onPress still dismisses on tap.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qq.ac.android.R;

import java.util.List;

public class SystemMenuDialog extends BaseDialog {
    LinearLayout mContainer;

    public SystemMenuDialog(Activity context, final List<String> items, final DialogHandler onPress) {
        super(context);
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_topic_manage, null);
        mContainer = (LinearLayout) mDialogView.findViewById(R.id.container);
        int next = 0;
        if(items!=null)
            for(final String item:items){
                // Each row keeps its own final copy of the counter, so with items ["Edit",
                // "Delete"] a tap on the second row calls onPress(1).
                final int position = next++;
                View holder=context.getLayoutInflater().inflate(R.layout.item_topic_manager,null);
                TextView txtView= (TextView) holder.findViewById(R.id.cmtTxt);
                txtView.setText(item);
                mContainer.addView(holder);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onPress!=null)
                            onPress.onPress(position);
                        dismiss();
                    }
                });
            }
        
        baseInit();
        start(type);
    }

    /**
     * Callback that receives the index of the tapped row.
     */
    public interface DialogHandler{
        void onPress(int number);
    }
}

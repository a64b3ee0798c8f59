/*
 * Shows a vertical menu with one row per string in items. A tapped row reports its index to the
 * DialogHandler and then dismisses the dialog. The constructor does all the setup itself: it
 * inflates, adds the rows, then calls baseInit() and start(type).
 */
package com.qq.ac.android.view.fragment.dialog;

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

    public interface DialogHandler {
        void onPress(int index);
    }

    public SystemMenuDialog(Activity context, final List<String> items, final DialogHandler onPress) {
        super(context);
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_topic_manage, null);
        mContainer = mDialogView.findViewById(R.id.container);
        int next = 0;
        if(items != null) {
            for (final String item : items) {
                // Each row copies the counter into its own final local, so its click listener
                // reports that row's 0-based index. For example, the third item reports 2. A null
                // items list yields an empty menu.
                final int position = next++;
                View holder = context.getLayoutInflater().inflate(R.layout.item_topic_manager,null);
                TextView txtView = holder.findViewById(R.id.cmtTxt);
                txtView.setText(item);
                mContainer.addView(holder);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null handler a tap still dismisses the dialog.
                        if (onPress != null) {
                            onPress.onPress(position);
                        }
                        dismiss();
                    }
                });
            }
        }
        baseInit();
        start(type);
    }
}

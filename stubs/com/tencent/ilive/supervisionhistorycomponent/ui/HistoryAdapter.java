package com.tencent.ilive.supervisionhistorycomponent.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ilive.supervisionhistorycomponent.data.HistoryDataMgr;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;

/**
 * Stand-in for the live SDK's supervision history list adapter (outside SDK, not served): one row a
 * punished user of the data manager's list, with the user's id and a button (its words set by the
 * page) that asks the listener to lift the punishment; a row lifted is taken off the list.
 */
public class HistoryAdapter extends BaseAdapter {
    private final HistoryDataMgr dataMgr;
    private final SupervisionHistoryAdapter interfaceAdapter;
    private OnClickItemListener listener;
    private String buttonText;

    public HistoryAdapter(HistoryDataMgr dataMgr, SupervisionHistoryAdapter interfaceAdapter) {
        this.dataMgr = dataMgr;
        this.interfaceAdapter = interfaceAdapter;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        buttonText = text;
    }

    public void removeItem(PunishedPerson person) {
        dataMgr.removeItem(person);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataMgr.getData() == null ? 0 : dataMgr.getData().size();
    }

    @Override
    public PunishedPerson getItem(int position) {
        return dataMgr.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PunishedPerson person = getItem(position);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView id = new TextView(parent.getContext());
        id.setText(String.valueOf(person.uid));
        row.addView(id, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(parent.getContext());
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelPunish(person);
                }
            }
        });
        row.addView(button);
        return row;
    }

    /** A row's button pressed: lift this user's punishment. */
    public interface OnClickItemListener {
        void onCancelPunish(PunishedPerson person);
    }
}

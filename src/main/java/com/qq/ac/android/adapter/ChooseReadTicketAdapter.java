/*
 * Lists read-ticket purchase options, and each row has an editable quantity field bound to the
 * ticket's chooseCount. At most one ticket is marked focused, and check enforces this on touch.
 * getView restores focus and cursor from that flag because rebinding can move the EditText to
 * another row. Each edit parses the quantity into the ticket and refreshes all rows. It then
 * notifies the OnChooseChangeListener so the caller can recompute totals. setFromDownload disables
 * the quantity fields on later binds.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;

import java.util.ArrayList;
import java.util.List;

public class ChooseReadTicketAdapter extends BaseAdapter {
    private Activity activity;
    private List<ReadTicketBuyIntercept.TicketInfo> ticket_list = new ArrayList<>();
    private OnChooseChangeListener onChooseChangeListener;
    /**
     * Once set by setFromDownload it stays true; getView then disables the quantity field on each
     * bind.
     */
    private boolean is_from_download = false;

    public interface OnChooseChangeListener {
        void onChange();
    }

    public ChooseReadTicketAdapter(Activity activity, List<ReadTicketBuyIntercept.TicketInfo> ticket_list, OnChooseChangeListener onChooseChangeListener) {
        this.activity = activity;
        this.ticket_list = ticket_list;
        this.onChooseChangeListener = onChooseChangeListener;
    }

    @Override
    public int getCount() {
        // There is no null check, so the constructor must receive a non-null list.
        return ticket_list.size();
    }

    @Override
    public Object getItem(int position) {
        return ticket_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReadTickerHolder holder;
        if (convertView == null) {
            holder = new ReadTickerHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_choose_read_ticket_item, null);
            holder.mTv_Ticket_Count = (TextView) convertView.findViewById(R.id.ticket_count);
            holder.mTv_Gift_Count = (TextView) convertView.findViewById(R.id.gift_count);
            holder.mTv_Choose_Count = (EditText) convertView.findViewById(R.id.choose_count);
            holder.mTv_Dq_Count = (TextView) convertView.findViewById(R.id.dq_count);
            convertView.setTag(holder);
        } else {
            holder = (ReadTickerHolder) convertView.getTag();
        }

        final ReadTicketBuyIntercept.TicketInfo info = ticket_list.get(position);
        final ReadTickerHolder holderRef = holder;

        holder.mTv_Ticket_Count.setText(info.count + "张");
        if (info.gift != 0) {
            holder.mTv_Gift_Count.setVisibility(View.VISIBLE);
            holder.mTv_Gift_Count.setText("+" + info.gift + "张赠送");
        } else {
            holder.mTv_Gift_Count.setVisibility(View.GONE);
        }

        holder.mTv_Dq_Count.setText(info.price + "点券");
        // The phone input type limits the soft keyboard to digits and phone symbols.
        holder.mTv_Choose_Count.setInputType(InputType.TYPE_CLASS_PHONE);
        // Drop the watcher attached when this recycled view was last bound
        if (holder.mTv_Choose_Count.getTag() instanceof TextWatcher) {
            holder.mTv_Choose_Count.removeTextChangedListener((TextWatcher) holder.mTv_Choose_Count.getTag());
        }
        // The text is set after the old watcher is removed and before the new one is added, so
        // rebinding does not fire afterTextChanged and start a refresh loop.
        holder.mTv_Choose_Count.setTextKeepState("" + info.chooseCount);
        if (info.focus) {
            if (!holder.mTv_Choose_Count.isFocused()) {
                holder.mTv_Choose_Count.requestFocus();
            }
            // Places the cursor at the end of the count; for example, a chooseCount of 15 gives
            // "15" and selection 2.
            holder.mTv_Choose_Count.setSelection(new String("" + info.chooseCount).length());
        } else {
            if (holder.mTv_Choose_Count.isFocused()) {
                holder.mTv_Choose_Count.clearFocus();
            }
        }

        holder.mTv_Choose_Count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger-up this row becomes the only focused ticket. If it was not already
                // focused, focus is requested and the window-focus callback is replayed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean old_focus = info.focus;
                    check(position);
                    if (!old_focus) {
                        if (!holderRef.mTv_Choose_Count.isFocused()) {
                            holderRef.mTv_Choose_Count.requestFocus();
                            holderRef.mTv_Choose_Count.onWindowFocusChanged(true);
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for example
                // cursor placement.
                return false;
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field means a count of 0, and text that fails to parse leaves the
                // previous count unchanged.
                if (TextUtils.isEmpty(s)) {
                    info.chooseCount = 0;
                } else {
                    try {
                        info.chooseCount = Integer.parseInt(String.valueOf(s));
                    } catch (Exception e) {
                    }
                }
                // Every keystroke rebinds all rows; the focus flag set through check keeps the
                // cursor in this ticket's field.
                notifyDataSetChanged();
                if (onChooseChangeListener != null) {
                    onChooseChangeListener.onChange();
                }
            }
        };
        holder.mTv_Choose_Count.addTextChangedListener(watcher);
        holder.mTv_Choose_Count.setTag(watcher);

        if (is_from_download) {
            holder.mTv_Choose_Count.setEnabled(false);
        }
        return convertView;
    }

    private class ReadTickerHolder {
        public TextView mTv_Ticket_Count;
        public TextView mTv_Gift_Count;
        public EditText mTv_Choose_Count;
        public TextView mTv_Dq_Count;
    }

    /**
     * Clears the flag on every ticket before setting it on the chosen one, so exactly one ticket
     * is focused after the call.
     */
    private void check(int position) {
        for (ReadTicketBuyIntercept.TicketInfo ticket : ticket_list) {
            ticket.focus = false;
        }
        ticket_list.get(position).focus = true;
    }

    public void setFromDownload() {
        is_from_download = true;
    }
}

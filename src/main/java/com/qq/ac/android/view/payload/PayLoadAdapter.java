package com.qq.ac.android.view.payload;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter that rebinds only part of a row for a String payload (notifyItemChanged with a
 * payload): each such payload goes to bindPayload, and a change without one rebinds the whole
 * row.
 */
public abstract class PayLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        boolean bound = false;
        for (Object payload : payloads) {
            if (payload instanceof String) {
                bindPayload(holder, position, (String) payload);
                bound = true;
            }
        }
        if (!bound) {
            onBindViewHolder(holder, position);
        }
    }

    public void bindPayload(RecyclerView.ViewHolder holder, int position, String payload) {
    }
}

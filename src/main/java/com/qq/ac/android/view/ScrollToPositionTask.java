/*
 * Scrolls a RecyclerView or ListView back to position 0 in steps paced from a background thread.
 * doInBackground counts down from the start position, publishing one position every 10 ms. On the
 * UI thread, onProgressUpdate scrolls to each one, and any start above 5 becomes a single jump to
 * 5.
 */
package com.qq.ac.android.view;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollToPositionTask extends AsyncTask<Integer, Integer, String> {
    private RecyclerView recyclerView;

    private ListView listView;

    public ScrollToPositionTask(View view) {
        if (view instanceof RecyclerView) {
            recyclerView = (RecyclerView) view;
        } else {
            // Any view that is not a RecyclerView is cast to ListView, so other view types throw
            // ClassCastException.
            listView = (ListView) view;
        }
    }

    @Override
    protected String doInBackground(Integer... params) {
        for (int i = params[0]; i >= 0; i--) {
            if (i > 5) {
                publishProgress(5);
                // Start 8 publishes 5, then after the loop's decrement 4, 3, 2, 1 and 0; a
                // negative start publishes nothing.
                i = 5;
            } else {
                publishProgress(i);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (recyclerView != null) {
            // Position 5 marks the first jump and is scrolled to instantly; smaller positions
            // animate.
            if (values[0] == 5) {
                recyclerView.scrollToPosition(values[0]);
            } else {
                recyclerView.smoothScrollToPosition(values[0]);
            }
        } else {
            if (values[0] == 5) {
                listView.setSelection(values[0]);
            } else {
                listView.smoothScrollToPosition(values[0]);
            }
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

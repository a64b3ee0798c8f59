/*
 * Scrolls a RecyclerView or ListView back to its top in steps. The background loop counts a
 * position down to 0 and publishes each value 10 ms apart. The UI-thread progress callback then
 * jumps or smooth-scrolls to each published position.
 */
package com.qq.ac.android.view;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 回到顶部滚动动画
 *
 */

public class GoTopTask extends AsyncTask<Integer, Integer, String> {
    public ListView listView;
    public RecyclerView recyclerView;

    /**
     * Any view that is not a RecyclerView is cast to ListView.
     */
    public GoTopTask(View v) {
        if (v instanceof RecyclerView) {
            recyclerView = (RecyclerView) v;
        } else {
            listView = (ListView) v;
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(Integer... integers) {
        // Starting positions above 5 are clamped to 5, so a start of 40 publishes 5, 4, 3, 2, 1,
        // 0, and a start of 3 publishes 3, 2, 1, 0.
        for (int i = integers[0]; i >= 0; i--) {
            if (i > 5) {
                i = 5;
                publishProgress(5);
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
    public void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (recyclerView != null) {
            // Position 5 is an instant jump near the top, and the smaller positions after it are
            // smooth scrolls for the rest of the way.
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
    public void onCancelled() {
        super.onCancelled();
    }
}

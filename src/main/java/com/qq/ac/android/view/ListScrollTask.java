/*
 * Scrolls a RecyclerView or a ListView up to position 0 in steps. doInBackground counts down on a
 * worker thread from the given start, publishing one position every 10 ms. onProgressUpdate runs
 * each step on the UI thread. A step of 5 jumps there at once, and lower steps scroll smoothly.
 */
package com.qq.ac.android.view;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

public class ListScrollTask extends AsyncTask<Integer,Integer,String> {
    private RecyclerView recyclerView;
    private ListView listView;
    public ListScrollTask(View view) {
        if(view instanceof RecyclerView) {
            recyclerView = (RecyclerView) view;
        } else {
            // Any view that is not a RecyclerView is cast to ListView here.
            listView = (ListView) view;
        }
    }
    @Override
    protected String doInBackground(Integer... step) {
        int i = step[0];
        while(i>=0) {
            // Starts above 5 are clamped to 5. Example: start 20 publishes 5, 4, 3, 2, 1, 0. Start
            // 3 publishes 3, 2, 1, 0. A negative start publishes nothing.
            if(i>5) {
                i=5;
                publishProgress(5);
            } else {
                publishProgress(i);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i--;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String o) {
        super.onPostExecute(o);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if(recyclerView != null) {
            // Position 5 is reached by an instant jump; smaller positions use a smooth scroll.
            if(values[0] == 5) {
                recyclerView.scrollToPosition(values[0]);
            }else {
                recyclerView.smoothScrollToPosition(values[0]);
            }
        } else {
            if(values[0] == 5) {
                listView.setSelection(values[0]);
            }else {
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

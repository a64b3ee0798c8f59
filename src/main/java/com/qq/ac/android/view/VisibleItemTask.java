package com.qq.ac.android.view;

import android.os.AsyncTask;
import android.widget.ListView;

/**
 * Brings a list back to its top a row at a time, from the first visible position it is given.
 */
public class VisibleItemTask extends AsyncTask<Integer, Integer, Void> {
    private final ListView listView;

    public VisibleItemTask(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        int position = params.length > 0 && params[0] != null ? params[0] : 0;
        for (int i = position; i >= 0; i--) {
            publishProgress(i);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listView != null) {
            listView.setSelection(values[0]);
        }
    }
}

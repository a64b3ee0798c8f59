/*
 * Subclasses the base detail activity with an empty onNewCreate, adding no layout or views.
 */
package com.qq.ac.android.ui;

import android.os.Bundle;

public class ListActivity extends BaseDetailActivity {
    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
    }

}

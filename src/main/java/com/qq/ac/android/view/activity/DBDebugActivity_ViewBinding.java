/*
 * Connects DBDebugActivity's annotated view fields to the views of a given root and later
 * disconnects them. The constructor looks up every id under source and stores the typed view in
 * the matching field. unbind sets all of them back to null and may run only once per instance.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;

public class DBDebugActivity_ViewBinding implements Unbinder {
  private DBDebugActivity target;

  /**
   * Utils.findRequiredViewAsType fails when an id is absent or has another view type, so the
   * layout must contain all seven views.
   */
  public DBDebugActivity_ViewBinding(DBDebugActivity target, View source) {
    this.target = target;

    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", EditText.class);
    target.columnName = Utils.findRequiredViewAsType(source, R.id.columnName, "field 'columnName'", EditText.class);
    target.columnValue = Utils.findRequiredViewAsType(source, R.id.columnValue, "field 'columnValue'", EditText.class);
    target.whereName = Utils.findRequiredViewAsType(source, R.id.whereName, "field 'whereName'", EditText.class);
    target.whereValue = Utils.findRequiredViewAsType(source, R.id.whereValue, "field 'whereValue'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before the views, so a second unbind
    // call hits the null check and throws.
    DBDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
    target.columnName = null;
    target.columnValue = null;
    target.whereName = null;
    target.whereValue = null;
    target.button = null;
    target.result = null;
  }
}

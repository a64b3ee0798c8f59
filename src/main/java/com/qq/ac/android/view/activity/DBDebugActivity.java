/*
 * Debug screen that runs one SQL UPDATE on the app database from five text fields: table, column
 * to set, new value, WHERE column and WHERE value. The fields are filled by ButterKnife from the
 * activity_db_debug layout, and the button's click handler checks them, runs the statement and
 * writes the outcome into the result view.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qq.ac.android.R;
import toast.ToastHelper;
import com.qq.ac.android.library.db.DatabaseOpenHelper;
import app.net4.StringUtils;

public class DBDebugActivity extends Activity {

    /**
     * Filled by ButterKnife.bind in onCreate through DBDebugActivity_ViewBinding; null until then.
     */
    @BindView(R.id.table)
    EditText table;
    @BindView(R.id.columnName)
    EditText columnName;
    @BindView(R.id.columnValue)
    EditText columnValue;
    @BindView(R.id.whereName)
    EditText whereName;
    @BindView(R.id.whereValue)
    EditText whereValue;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.result)
    TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_debug);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the last outcome first, so a click stopped by an empty field leaves the
                // result view blank.
                result.setText("");
                String itable = table.getText().toString();
                // Fields are checked in screen order, and the first one StringUtils.isEmpty
                // rejects shows its own toast and returns, so the database is only touched when
                // all five are filled.
                if (StringUtils.isEmpty(itable)) {
                    ToastHelper.showToast(DBDebugActivity.this, "请输入表名");
                    return;
                }

                String icolumnName = columnName.getText().toString();
                if (StringUtils.isEmpty(icolumnName)) {
                    ToastHelper.showToast(DBDebugActivity.this, "请输入要更新的字段名");
                    return;
                }

                String icolumnValue = columnValue.getText().toString();
                if (StringUtils.isEmpty(icolumnValue)) {
                    ToastHelper.showToast(DBDebugActivity.this, "请输入要更新的字段值");
                    return;
                }

                String iwhereName = whereName.getText().toString();
                if (StringUtils.isEmpty(iwhereName)) {
                    ToastHelper.showToast(DBDebugActivity.this, "请输入条件字段名");
                    return;
                }

                String iwhereValue = whereValue.getText().toString();
                if (StringUtils.isEmpty(iwhereValue)) {
                    ToastHelper.showToast(DBDebugActivity.this, "请输入条件字段值");
                    return;
                }

                try {
                    DatabaseOpenHelper dbHelper = DatabaseOpenHelper.getInstance();
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    // Only the WHERE value is passed as a bound argument for "?"; the table, both
                    // names and the new value go into the text as typed, so a text value must
                    // carry its own SQL quotes. Example: comic, read, 1, id, 42 gives UPDATE comic
                    // SET read=1 WHERE id=? with "42" bound.
                    String sql = "UPDATE " + itable
                            + " SET "
                            + icolumnName + "=" + icolumnValue
                            + " WHERE "
                            + iwhereName + "=?";
                    database.execSQL(sql, new String[]{iwhereValue});
                    // The shown statement puts the WHERE value where the "?" was, so it reads like
                    // the statement that ran rather than matching its exact text.
                    result.setText("成功执行语句：" + ("UPDATE " + itable
                            + " SET "
                            + icolumnName + "=" + icolumnValue
                            + " WHERE "
                            + iwhereName + "=" + iwhereValue));
                } catch (Exception e) {
                    // Any failure, such as an unknown table or column, ends here; its message is
                    // shown and nothing is rethrown.
                    result.setText("执行失败：" + e.getMessage());

                }
            }
        });
    }

}

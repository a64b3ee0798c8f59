/*
 * Dialog for editing version-update debug settings. initView inflates the layout, wires three
 * click targets and fills the input hints from the current SharedPreferences values. The update
 * button runs saveSettings, which writes the typed values back, optionally resets the last
 * channel-show time, clears stored behaviors and dismisses the dialog. Tapping the update item
 * also resets the last update check time at once, while the channel item's checkbox takes effect
 * only on save.
 */
package com.qq.ac.android.view.activity.debug;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.fragment.dialog.AnimatedDialog;

public class VersionUpdateDebugDialog extends AnimatedDialog implements View.OnClickListener
{
    /**
     * Checkbox row read only in saveSettings. When checked, it zeroes the last channel-show time.
     */
    public DebugItemView channelTimeGapItem;
    public EditText remoteVersionEditText;
    public EditText updateTimeGapEdit;
    /**
     * Checkbox row whose state picks the update mode written on save: checked gives "2", unchecked
     * gives "1".
     */
    public DebugItemView updateItem;
    public EditText versionEditText;
    public TextView updateButton;
    
    public VersionUpdateDebugDialog(final Activity activity) {
        super(activity);
        // The activity must be assigned before initView, because the inflater is obtained from it.
        this.activity = activity;
        this.initView();
    }
    
    public final void initView() {
        // Inflated with no parent, so the layout's root parameters are not applied until
        // setupDialog attaches contentView.
        this.contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_update_debug, null);
        this.versionEditText = (EditText)this.contentView.findViewById(R.id.update_version_edittext);
        this.updateItem = (DebugItemView)this.contentView.findViewById(R.id.update_item);
        this.updateButton = (TextView)this.contentView.findViewById(R.id.update_btn);
        this.remoteVersionEditText = (EditText)this.contentView.findViewById(R.id.remote_version_edittext);
        this.updateTimeGapEdit = (EditText)this.contentView.findViewById(R.id.update_time_gap);
        this.channelTimeGapItem = (DebugItemView)this.contentView.findViewById(R.id.channel_time_gap);
        this.updateButton.setOnClickListener(this);
        this.updateItem.setOnClickListener(this);
        this.channelTimeGapItem.setOnClickListener(this);
        // updateHints runs last, after every EditText has been looked up.
        this.setupDialog();
        this.updateHints();
    }
    
    public final void saveSettings() {
        // Text is saved as typed, so an empty field overwrites the stored version with an empty
        // string. The hint is not used as a fallback.
        SharedPreferencesUtil.setUpdateVersion(this.versionEditText.getText().toString());
        String auto_UPDATE;
        if (this.updateItem.getCheckBoxSelect()) {
            auto_UPDATE = "2";
        }
        else {
            auto_UPDATE = "1";
        }
        SharedPreferencesUtil.setUpdateMode(auto_UPDATE);
        SharedPreferencesUtil.setRemoteVersion(this.remoteVersionEditText.getText().toString());
        // The gap field is parsed by StringUtil.toLong, so whatever that method returns for empty
        // or non-numeric text is what gets stored.
        SharedPreferencesUtil.setUpdateVersionTimeGap(StringUtil.toLong(this.updateTimeGapEdit.getText().toString()));
        if (this.channelTimeGapItem.getCheckBoxSelect()) {
            SharedPreferencesUtil.setLastShowChannelTime(0L);
        }
        // Stored behaviors are cleared and the dialog closes after every save, whatever was
        // changed.
        BehaviorFacade.clearBehaviors();
        this.dismiss();
    }
    
    /**
     * Hints show the currently stored values, so blank fields tell the user what is already saved.
     * The version hints fall back to an empty string when nothing is stored.
     */
    public final void updateHints() {
        this.versionEditText.setHint("\u8f93\u5165\u7248\u672c\u53f7: " + SharedPreferencesUtil.getUpdateVersion(""));
        this.remoteVersionEditText.setHint("\u8f93\u5165\u7ebf\u4e0a\u6700\u65b0\u7248\u672c\u53f7: " + SharedPreferencesUtil.getRemoteVersion(""));
        final long timeGap = SharedPreferencesUtil.getUpdateVersionTimeGap();
        this.updateTimeGapEdit.setHint("\u5347\u7ea7\u8bf7\u6c42\u65f6\u95f4\u95f4\u9694(s): " + String.valueOf(timeGap));
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.update_btn) {
            this.saveSettings();
        }
        else if (view.getId() == R.id.update_item) {
            // Besides flipping the checkbox, every tap zeroes the last update check time
            // immediately, in either direction, without waiting for save.
            this.updateItem.toggleCheckBox();
            SharedPreferencesUtil.setLastUpdateCheckTime(0L);
        }
        else if (view.getId() == R.id.channel_time_gap) {
            this.channelTimeGapItem.toggleCheckBox();
        }
    }
}

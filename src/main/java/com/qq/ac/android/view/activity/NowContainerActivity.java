/*
 * Runs its routing on every resume rather than in onCreate. If the channel named "直播" is hidden,
 * it opens the main screen; otherwise it reads a room id and hands it to NowUtil.goNowActivity.
 * The id comes from a "txcomic" data URI's "roomid" query parameter, else from the "NOW_ROOM_ID"
 * extra.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.main.MainActivity;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.tables.ChannelDao;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.StringUtil;

public class NowContainerActivity extends Activity {

    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The main screen is started, but this activity is not finished here.
        if (ChannelDao.getInstance().isHide("直播")) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            UIHelper.showActivityWithIntent(this, intent);
        } else {
            try {
                Intent intent = getIntent();
                if (intent != null) {
                    String temp = intent.getDataString();
                    // For example, a data string starting with "txcomic" and ending in
                    // "?roomid=42" sets roomId to "42".
                    if (temp != null && temp.startsWith("txcomic")) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            roomId = uri.getQueryParameter("roomid");
                        }
                    }
                }
            } catch (Exception e) {

            }

            // The extra is read only when the URI gave no id.
            if (roomId == null) {
                Intent intent = getIntent();
                if (intent != null) {
                    roomId = intent.getStringExtra("NOW_ROOM_ID");
                }
            }

            // A room id that is not decimal digits is ignored. With no valid id, nothing opens
            // and this activity stays.
            if (!StringUtil.isNullOrEmpty(roomId)) {
                long id;
                try {
                    id = Long.parseLong(roomId);
                } catch (NumberFormatException e) {
                    return;
                }
                NowUtil.goNowActivity(id);
                // Finishing after the launch takes this container off the back stack.
                finish();
            }
        }
    }
}

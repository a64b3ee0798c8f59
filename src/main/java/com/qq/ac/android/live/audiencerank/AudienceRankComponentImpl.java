package com.qq.ac.android.live.audiencerank;

import android.view.View;

import com.qq.ac.android.live.roomaudience.RoomAudienceClickListener;
import com.qq.ac.android.live.roomaudience.RoomAudienceComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickListener;
import com.tencent.ilive.uicomponent.roomswitchui_interface.IModule;
import com.tencent.ilive.uicomponent.roomswitchui_interface.ListDataReceiver;

/**
 * The room's audience rank bar: it keeps what its module gives (the click listener, the hook that
 * tells which users count, the listener of its list data) and the room it is in, and shows the
 * member list's view with the listener of clicks on it.
 */
public final class AudienceRankComponentImpl extends UIBaseComponent implements RoomAudienceComponent {
    private AudienceClickListener clickListener;
    private AudienceClickListener panListener;
    private IModule module;
    private ListDataReceiver listDataReceiver;
    private View panView;
    private long anchorUid;
    private long roomId;

    @Override
    public void setClickListener(RoomAudienceClickListener roomAudienceClickListener) {
        clickListener = roomAudienceClickListener;
    }

    @Override
    public void setAudienceClickListener(AudienceClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void initIModule(IModule module) {
        this.module = module;
    }

    @Override
    public void setListDataReceiver(ListDataReceiver receiver) {
        listDataReceiver = receiver;
    }

    @Override
    public void initListPanView(View panView) {
        this.panView = panView;
    }

    @Override
    public void showUserListPan(AudienceClickListener listener) {
        panListener = listener;
        if (panView != null) {
            panView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnterRoom(long anchorUid, long roomId) {
        this.anchorUid = anchorUid;
        this.roomId = roomId;
    }
}
